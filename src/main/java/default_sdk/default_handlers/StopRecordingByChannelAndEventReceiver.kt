package default_sdk.default_handlers

import talrolix.Error
import talrolix.RecordingInProgress
import data_type.GLong
import default_sdk.entities.DefaultRecording
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import handlers.DataProvider
import java.net.HttpURLConnection
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

class StopRecordingByChannelAndEventReceiver (private val handler : DefaultPvrHandler, private val callback : AsyncReceiver, private val recordingInProgress: RecordingInProgress<DefaultTvChannel, DefaultTvEvent>) : AsyncDataReceiver<GLong> {
    override fun onReceive(data: GLong) {
        recordingInProgress.recordingEnd = data
        val videoUrl = StringBuilder().append(recordingInProgress.tvChannel.name.uppercase()).append(".mp4").toString()
        val recording = DefaultRecording(recordingInProgress.id, recordingInProgress.tvEvent.name,
            recordingInProgress.currentRecordedDuration, recordingInProgress.recordingStart, recordingInProgress.tvEvent.imagePath, videoUrl,
            recordingInProgress.tvChannel, recordingInProgress.tvEvent)
        handler.recordingsInProgress.remove(recordingInProgress)
        handler.dataProvider!!.addDataItemAsync(DataProvider.DataType.RECORDING, recording, StopRecordingByChannelAndEventNoOpReceiver())
        callback.onSuccess()
    }

    override fun onFailed(error: Error?) {
        callback.onFailed(Error(HttpURLConnection.HTTP_NOT_FOUND, "Recording is not created"))
    }

}
