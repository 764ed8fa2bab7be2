/*
 * Coroutine task that starts an emulated PVR recording for one channel and time window. After the
 * handler's response delay it announces the start on the information bus. It then asks the EPG for
 * the event in that window. The result passes to StartRecordingTvEventReceiver, then to a
 * current-time request, then to a recordings count.
 */
package default_sdk.default_handlers

import talrolix.Error
import data_type.GLong
import default_sdk.entities.DefaultTvChannel
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import listeners.AsyncReceiver
import utils.information_bus.InformationBus
import utils.information_bus.events.EpgFilterEventChannelAndTimeRequest
import utils.information_bus.events.PvrRecordingStartEvent

class StartRecordingByChannelAndTimeTask(private val handler: DefaultPvrHandler, private val callback : AsyncReceiver,
                                                       private val tvChannel: DefaultTvChannel, private val startTime : GLong, private val endTime : GLong) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(handler.RESPONSE_DELAY)
            .let {
                // Only one recording may run at a time, so a non-empty in-progress list fails with
                // 400 and cancels the caller's scope before anything is published.
                if (handler.recordingsInProgress.size() > 0) {
                    callback.onFailed(Error(HttpURLConnection.HTTP_BAD_REQUEST, "Recording already in progress"))
                    scope.cancel("Recording already in progress")
                    return
                }
                InformationBus.submitEvent(PvrRecordingStartEvent())
                InformationBus.submitEvent(EpgFilterEventChannelAndTimeRequest(tvChannel, startTime, endTime, StartRecordingTvEventReceiver(handler, callback, tvChannel, startTime, endTime)))
            }
    }
}
