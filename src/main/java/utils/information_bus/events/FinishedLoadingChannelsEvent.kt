/*
 * Event of type CHANNELS_LOADED with an empty payload array, so getData returns null.
 */
package utils.information_bus.events

import utils.information_bus.Event

class FinishedLoadingChannelsEvent : Event(Events.CHANNELS_LOADED)
