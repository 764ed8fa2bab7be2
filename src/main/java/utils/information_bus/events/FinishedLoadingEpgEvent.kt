/*
 * Event of type EVENTS_LOADED with no payload items, so getData returns null.
 */
package utils.information_bus.events

import utils.information_bus.Event

class FinishedLoadingEpgEvent : Event(Events.EVENTS_LOADED)
