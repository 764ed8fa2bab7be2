/*
 * Third step of starting a recording: on getting the current time, it asks the handler for the
 * recordings count. It hands itself to the count receiver, carrying the channel, window, found
 * event and caller callback.
 */
package default_sdk.default_handlers

import talrolix.Error
import data_type.GLong
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import java.util.concurrent.atomic.AtomicReference
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

class StartRecordingCurrentTimeReceiver (val handler : DefaultPvrHandler, val callback : AsyncReceiver, val currentEvent : AtomicReference<DefaultTvEvent?>, val tvChannel : DefaultTvChannel, val startTime : GLong, val endTime : GLong) : AsyncDataReceiver<GLong> {
    override fun onReceive(data: GLong) {
        handler.getRecordingsCount(StartRecordingByChannelAndTimeCountReceiver(this))

    }

    /**
     * Time lookup errors go unchanged to the caller.
     */
    override fun onFailed(error: Error?) {
        callback.onFailed(error)
    }

}
