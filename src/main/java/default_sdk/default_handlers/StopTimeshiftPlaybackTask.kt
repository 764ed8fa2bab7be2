/*
 * Pauses timeshift playback through the player, failing with a 400 error and cancelling the scope
 * when the handler lists no timeshift.
 */
package default_sdk.default_handlers

import talrolix.Error
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import listeners.AsyncReceiver
import utils.information_bus.InformationBus
import utils.information_bus.events.PlayerPauseRequestEvent

//Pause timeshift playback
internal class StopTimeshiftPlaybackTask(
    private val handler: DefaultTimeshiftHandler,
    private val callback: AsyncReceiver?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(handler.RESPONSE_DELAY)
        if (handler.timeshiftInProgress.size() <= 0) {
            callback!!.onFailed(Error(400, "No timeshift in progress"))
            scope.cancel("No timeshift in progress")
            return
        }
        InformationBus.submitEvent(PlayerPauseRequestEvent(object : AsyncReceiver {
            override fun onSuccess() {
                callback!!.onSuccess()
            }
            override fun onFailed(error: Error?) {
                callback!!.onFailed(error)
            }
        }))
        // The flag is cleared whatever the player replies, so it stays false even when the pause
        // reports a failure.
        handler.isTimeshiftInPlayback = false
    }
}
