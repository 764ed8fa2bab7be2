/*
 * Receives the recordings count and builds a recording from the start time, end time, channel and
 * event held by the outer StartRecordingCurrentTimeReceiver, then registers it, emulates it and
 * reports success, or passes on a count failure.
 */
package default_sdk.default_handlers

import talrolix.Error
import talrolix.RecordingInProgress
import listeners.AsyncDataReceiver

class StartRecordingByChannelAndTimeCountReceiver(
    val outer: StartRecordingCurrentTimeReceiver
) : AsyncDataReceiver<Int> {
    override fun onReceive(data: Int) {
        val recording = RecordingInProgress(
            data,
            outer.startTime,
            outer.endTime,
            outer.tvChannel,
            outer.currentEvent.get()!!
        )
        outer.handler.recordingsInProgress.add(recording)
        outer.handler.emulatePvrRecordingInProgress(recording)
        outer.callback.onSuccess()
    }

    override fun onFailed(error: Error?) {
        outer.callback.onFailed(error)
    }
}
