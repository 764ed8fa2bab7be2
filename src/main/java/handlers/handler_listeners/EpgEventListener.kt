/*
 * Listens on the information bus for two EPG request types, unpacks each event's data by position
 * and calls the matching method on the given EPG handler, which answers through the receiver
 * carried in the event.
 */
package handlers.handler_listeners

import talrolix.TvChannel
import talrolix.TvEvent
import data_type.GLong
import handlers.EpgHandler
import listeners.AsyncDataReceiver
import utils.information_bus.Event
import utils.information_bus.EventListener
import utils.information_bus.events.Events

class EpgEventListener<T : TvChannel, K : TvEvent<T>> (var epgHandler: EpgHandler<T, K>) : EventListener() {

    init {
        addType(Events.EPG_CURRENT_EVENT_REQUEST)
        addType(Events.EPG_FILTER_TV_CHANNEL_AND_TIME_REQUEST)
    }

    override fun callback(event: Event?) {
        if (event!!.type == Events.EPG_CURRENT_EVENT_REQUEST) {
            val data = event.data
            // Slots are read by position: channel, index offset, then receiver.
            val channel = data!![0] as T
            val offset = data[1] as Int
            val callback = data[2] as AsyncDataReceiver<K>
            epgHandler.getCurrentEventByChannelAndIndexOffset(channel, offset, callback)
        }
        if (event.type == Events.EPG_FILTER_TV_CHANNEL_AND_TIME_REQUEST) {
            val data = event.data
            val channel = data!![0] as T
            val startTime = data[1] as GLong
            val endTime = data[2] as GLong
            val callback = data[3] as AsyncDataReceiver<K>
            // Slots here are channel, start time, end time, then receiver; the index argument
            // passed to the handler is fixed at 0.
            epgHandler.getEventByChannelTimeAndIndex(channel, startTime, endTime, 0, callback)
        }
    }
}
