/*
 * Carries a USER_IDLE event with no data for the information bus.
 */
package utils.information_bus.events

import utils.information_bus.Event

class UserIdleEvent : Event(Events.USER_IDLE)
