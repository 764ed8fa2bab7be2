/*
 * Carries a GLong time value on a TIME_CHANGED bus event.
 */
package utils.information_bus.events

import data_type.GLong
import utils.information_bus.Event

class TimeChangedEvent(time : GLong) : Event(Events.TIME_CHANGED, time)
