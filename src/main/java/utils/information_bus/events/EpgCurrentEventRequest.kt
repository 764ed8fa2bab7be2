/*
 * Request of type EPG_CURRENT_EVENT_REQUEST; the payload holds the channel, the integer offset and
 * then the TvEvent receiver, at indices 0 to 2.
 */
package utils.information_bus.events

import talrolix.TvChannel
import talrolix.TvEvent

import listeners.AsyncDataReceiver

import utils.information_bus.Event

class EpgCurrentEventRequest(
    tvChannel: TvChannel, offset: Int,
    callback: AsyncDataReceiver<TvEvent<*>>
) : Event(
    Events.EPG_CURRENT_EVENT_REQUEST, tvChannel, offset, callback)
