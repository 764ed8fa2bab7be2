/*
 * Receives an Int and builds a RecordingInProgress with it, running from the current time to the
 * current event's end date on the given channel. It registers the recording, starts the emulation
 * and reports success. A failure is passed straight to callback.
 */
package default_sdk.default_handlers

import talrolix.Error
import talrolix.RecordingInProgress

import data_type.GLong

import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent

import java.util.concurrent.atomic.AtomicReference

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

class StartRecordingByChannelCountReceiver(private val handler:DefaultPvrHandler, private val callback:AsyncReceiver, private val tvChannel: DefaultTvChannel, val currentEvent: AtomicReference<DefaultTvEvent?>, val currentTime: AtomicReference<GLong?>):AsyncDataReceiver<Int>{
    override fun onReceive(data: Int) {
        // Both AtomicReferences must be filled before this runs, because a null value fails the
        // casts. The event's endDate becomes the maximum recorded duration argument.
        var recordingInProgress = RecordingInProgress<DefaultTvChannel, DefaultTvEvent>(data, currentTime.get() as GLong, (currentEvent.get() as DefaultTvEvent).endDate, tvChannel, currentEvent.get() as DefaultTvEvent)
        // Added before emulation starts, because the loop continues only while the list contains
        // this recording.
        handler.recordingsInProgress.add(recordingInProgress)
        handler.emulatePvrRecordingInProgress(recordingInProgress)
        callback.onSuccess()
    }

    override fun onFailed(error: Error?) {
        callback.onFailed(error)
    }
}
