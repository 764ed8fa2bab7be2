/*
 * Carries a TIMESHIFT_START event with no data for the information bus.
 */
package utils.information_bus.events

import utils.information_bus.Event

class TimeshiftStartEvent : Event(Events.TIMESHIFT_START)
