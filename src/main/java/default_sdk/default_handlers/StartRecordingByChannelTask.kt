/*
 * Starts a recording on a channel from the current time, with no duration or event supplied by the
 * caller. After the handler's response delay it rejects the request if any recording is already in
 * progress, and otherwise posts the start event. It then looks up the channel's current TV event
 * and asks the information bus for the current time. The recording itself is left to
 * StartRecordingByChannelCountReceiver, which is handed the handler, the callback, the channel,
 * and the event and time, both wrapped in AtomicReference.
 */
package default_sdk.default_handlers

import talrolix.Error
import data_type.GLong
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver
import utils.information_bus.InformationBus
import utils.information_bus.events.CurrentTimeEvent
import utils.information_bus.events.PvrRecordingStartEvent

internal class StartRecordingByChannelTask(
    private val handler: DefaultPvrHandler,
    private val callback: AsyncReceiver?,
    private val tvChannel: DefaultTvChannel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(handler.RESPONSE_DELAY)
        // As in the other start tasks, the request fails with 400 and the scope is cancelled if
        // the handler's list is not empty.
        if (handler.recordingsInProgress.size() > 0) {
            callback!!.onFailed(Error(400, "Recording already in progress"))
            scope.cancel("Recording already in progress")
            return
        }

        InformationBus.submitEvent(PvrRecordingStartEvent())

        handler.getCurrentTvEvent(tvChannel, object : AsyncDataReceiver<DefaultTvEvent> {
            override fun onReceive(data: DefaultTvEvent) {
                val currentEvent = data
                // This prints to standard output on every successful event lookup.
                println("########## CURRENT TV EVENT $currentEvent")
                InformationBus.submitEvent(
                    CurrentTimeEvent(
                        object : AsyncDataReceiver<GLong> {
                            override fun onReceive(data: GLong) {
                                // The time and the event are each wrapped in AtomicReference
                                // because the count receiver's constructor takes them in that
                                // form.
                                val currentTime = AtomicReference<GLong?>(data)
                                handler.getRecordingsCount(
                                    StartRecordingByChannelCountReceiver(
                                        handler, callback!!, tvChannel, AtomicReference<DefaultTvEvent?>(currentEvent),
                                        currentTime
                                    )
                                )
                            }

                            override fun onFailed(error: Error?) {
                                callback!!.onFailed(error)
                            }
                        }
                    )
                )
            }

            override fun onFailed(error: Error?) {
                callback!!.onFailed(error)
            }
        })
    }
}
