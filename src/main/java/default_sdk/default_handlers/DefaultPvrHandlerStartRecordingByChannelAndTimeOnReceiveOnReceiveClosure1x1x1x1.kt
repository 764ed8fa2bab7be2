package default_sdk.default_handlers

import talrolix.Error
import talrolix.RecordingInProgress
import listeners.AsyncDataReceiver

class DefaultPvrHandlerStartRecordingByChannelAndTimeOnReceiveOnReceiveClosure1x1x1x1(
    val outer: ChannelTimeTimeReceiver
) : AsyncDataReceiver<Int> {
    override fun onReceive(data: Int) {
        val recording = RecordingInProgress(
            data,
            outer.outer.outer.startTime,
            outer.outer.outer.endTime,
            outer.outer.outer.tvChannel,
            outer.currentEvent.get()
        )
        outer.outer.outer.outer.recordingsInProgress.add(arrayOf(recording))
        outer.outer.outer.outer.emulatePvrRecordingInProgress(recording)
        outer.outer.outer.callback.onSuccess()
    }

    override fun onFailed(error: Error?) {
        // Failures of the count request are ignored
    }
}
