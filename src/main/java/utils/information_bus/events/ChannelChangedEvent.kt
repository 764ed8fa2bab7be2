/*
 * Event of type CHANNEL_CHANGED whose single payload item, index 0, is the channel.
 */
package utils.information_bus.events

import talrolix.TvChannel

import utils.information_bus.Event

class ChannelChangedEvent<T : TvChannel>(tvChannel: T) : Event(Events.CHANNEL_CHANGED, tvChannel)
