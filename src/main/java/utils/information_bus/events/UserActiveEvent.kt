/*
 * Carries a USER_ACTIVE event with no data for the information bus.
 */
package utils.information_bus.events

import utils.information_bus.Event

class UserActiveEvent : Event(Events.USER_ACTIVE)
