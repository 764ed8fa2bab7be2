/*
 * Event of type HIDE_LOADING with an empty payload array, so getData(0) returns null.
 */
package utils.information_bus.events

import utils.information_bus.Event

class HideLoadingEvent : Event(Events.HIDE_LOADING)
