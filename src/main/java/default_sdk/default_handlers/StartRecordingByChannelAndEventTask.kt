/*
 * Starts a recording for a known TV event on a channel, using the event's own start and end dates
 * instead of the current time. After the handler's response delay and the same
 * one-recording-at-a-time check, it fetches the recordings count. When the count arrives it posts
 * the start event, builds the recording, registers and emulates it, and reports success.
 */
package default_sdk.default_handlers

import talrolix.Error
import talrolix.RecordingInProgress
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver
import utils.information_bus.InformationBus
import utils.information_bus.events.PvrRecordingStartEvent

internal class StartRecordingByChannelAndEventTask(
    private val handler: DefaultPvrHandler,
    private val callback: AsyncReceiver?,
    private val tvEvent: DefaultTvEvent,
    private val tvChannel: DefaultTvChannel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(handler.RESPONSE_DELAY)
        // If any recording is already in progress, the callback gets a 400 error and the scope is
        // cancelled.
        if (handler.recordingsInProgress.size() > 0) {
            callback!!.onFailed(Error(400, "Recording already in progress"))
            scope.cancel("Recording already in progress")
            return
        }

        handler.getRecordingsCount(object : AsyncDataReceiver<Int> {
            override fun onReceive(data: Int) {
                // Here the start event is posted only once the count has arrived, so a failed
                // count lookup posts none.
                InformationBus.submitEvent(PvrRecordingStartEvent())
                val recording = RecordingInProgress(
                    data,
                    tvEvent.startDate,
                    tvEvent.endDate,
                    tvChannel,
                    tvEvent
                )
                handler.recordingsInProgress.add(recording)
                handler.emulatePvrRecordingInProgress(recording)
                callback!!.onSuccess()
            }

            override fun onFailed(error: Error?) {
                callback!!.onFailed(error)
            }
        })
    }
}
