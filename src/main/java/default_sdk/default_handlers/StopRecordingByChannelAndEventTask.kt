/*
 * Coroutine task that stops the running emulated recording after the handler's response delay. It
 * requests the current time so StopRecordingByChannelReceiver can stamp the end and store the
 * recording. With nothing in progress it fails with 409.
 */
package default_sdk.default_handlers

import talrolix.Error
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import listeners.AsyncReceiver
import utils.information_bus.InformationBus
import utils.information_bus.events.CurrentTimeEvent

class StopRecordingByChannelAndEventTask(private val handler: DefaultPvrHandler, private val callback : AsyncReceiver) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(handler.RESPONSE_DELAY)
        if (handler.recordingsInProgress.size() > 0) {
            // Emulation is stopped before the first in-progress entry is read.
            handler.stopEmulatePvrRecording()
            val recordingInProgress = handler.recordingsInProgress.value[0]
            InformationBus.submitEvent(CurrentTimeEvent(StopRecordingByChannelReceiver(handler, callback, recordingInProgress)))
        } else {
            callback.onFailed(Error(HttpURLConnection.HTTP_CONFLICT, "Recording is not in progress"))
        }
    }
}
