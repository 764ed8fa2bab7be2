/*
 * Carries a TIMESHIFT_END event with no data for the information bus.
 */
package utils.information_bus.events

import utils.information_bus.Event

class TimeshiftEndEvent : Event(Events.TIMESHIFT_END)
