/*
 * Second step of starting a recording: it receives the EPG event matched to the channel and
 * window. It stores the event in an AtomicReference and requests the current time on the
 * information bus, passing everything on to StartRecordingCurrentTimeReceiver.
 */
package default_sdk.default_handlers

import talrolix.Error
import talrolix.TvEvent
import data_type.GLong
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import java.util.concurrent.atomic.AtomicReference
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver
import utils.information_bus.InformationBus
import utils.information_bus.events.CurrentTimeEvent

class StartRecordingTvEventReceiver (private val handler : DefaultPvrHandler, private val callback : AsyncReceiver, private val tvChannel : DefaultTvChannel, private val startTime : GLong, private val endTime : GLong) : AsyncDataReceiver<TvEvent<*>> {
    override fun onReceive(data: TvEvent<*>) {
        val currentEvent = AtomicReference<DefaultTvEvent?>()
        // The cast requires the EPG to deliver a DefaultTvEvent; any other TvEvent subtype throws
        // ClassCastException here.
        currentEvent.set(data as DefaultTvEvent)
        InformationBus.submitEvent(CurrentTimeEvent(StartRecordingCurrentTimeReceiver(handler, callback, currentEvent, tvChannel, startTime, endTime)))
    }

    override fun onFailed(error: Error?) {
        callback.onFailed(error)
    }

}
