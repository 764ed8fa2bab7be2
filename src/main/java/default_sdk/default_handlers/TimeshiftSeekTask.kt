/*
 * Checks that a timeshift is listed, stores the requested position on the handler as the watched
 * duration, and asks the player to seek there, relaying the player's reply to the caller.
 */
package default_sdk.default_handlers

import talrolix.Error
import data_type.GLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import listeners.AsyncReceiver
import utils.information_bus.InformationBus
import utils.information_bus.events.PlayerSeekRequestEvent

/**
 * Seeks to a specified time position in active timeshift playback.
 */
internal class TimeshiftSeekTask(
    private val handler: DefaultTimeshiftHandler,
    private val callback: AsyncReceiver?,
    private val positionMs: GLong
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(handler.RESPONSE_DELAY)
        if (handler.timeshiftInProgress.size() <= 0) {
            callback!!.onFailed(Error(400, "No timeshift in progress"))
            scope.cancel("No timeshift in progress")
            return
        }
        // The handler holds the new position before the seek is requested, so it keeps it even if
        // the player then reports a failure.
        handler.timeshiftWatchedDuration = positionMs
        // Negative positions are clamped to zero, so -5000 becomes 0; larger values pass through
        // unchanged, with no upper bound checked here.
        if (handler.timeshiftWatchedDuration.compareTo(GLong("0")) < 0) {
            handler.timeshiftWatchedDuration = GLong("0")
        }
        val timeshiftSeekReceiver = object : AsyncReceiver {
            override fun onSuccess() {
                callback!!.onSuccess()
            }

            override fun onFailed(error: Error?) {
                callback!!.onFailed(error)
            }
        }
        InformationBus.submitEvent(
            PlayerSeekRequestEvent(
                handler.timeshiftWatchedDuration,
                false,
                timeshiftSeekReceiver
            )
        )
    }
}
