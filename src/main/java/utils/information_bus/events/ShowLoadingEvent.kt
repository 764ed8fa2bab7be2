/*
 * Carries a SHOW_LOADING event with no data for the information bus.
 */
package utils.information_bus.events

import utils.information_bus.Event

class ShowLoadingEvent : Event(Events.SHOW_LOADING)
