/*
 * Request of type EPG_FILTER_TV_CHANNEL_AND_TIME_REQUEST; payload indices 0 to 3 hold the channel,
 * start time, end time and the TvEvent receiver, so handlers read them in that order.
 */
package utils.information_bus.events

import talrolix.TvChannel
import talrolix.TvEvent

import data_type.GLong

import listeners.AsyncDataReceiver

import utils.information_bus.Event

class EpgFilterEventChannelAndTimeRequest(
    tvChannel: TvChannel, startTime: GLong,
    endTime: GLong, callback: AsyncDataReceiver<TvEvent<*>>
) : Event(
    Events.EPG_FILTER_TV_CHANNEL_AND_TIME_REQUEST, tvChannel, startTime, endTime, callback)
