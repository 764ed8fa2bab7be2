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
 * Perform seek operation over timeshift task for given position.
 *
 * @param handler our default implementation of [TimeshiftHandler]
 * @param callback callback for communication between hardware player and our Timeshift Handler
 * @param positionMs defines the position of the timeshift where user seeks to
 * @param isRelative relative defines if position to seek to is relative or absolute value
 */
internal class TimeshiftSeekWithRelativeTask(
    private val handler: DefaultTimeshiftHandler,
    private val callback: AsyncReceiver?,
    private val positionMs: GLong,
    private val isRelative: Boolean
) : suspend (CoroutineScope) -> Unit {

    /**
     * Runs after the handler's RESPONSE_DELAY. With no timeshift in progress it fails with 400 and
     * cancels the scope. Otherwise it moves the watched duration and asks the player to seek.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        delay(handler.RESPONSE_DELAY)

        if(handler.timeshiftInProgress.size() <= 0){
            callback!!.onFailed(Error(400, "No timeshift in progress"))
            scope.cancel("No timeshift in progress")
            return
        }

        // A relative seek adds positionMs to the watched duration and an absolute one replaces it:
        // 30000 watched plus -10000 gives 20000.
        handler.timeshiftWatchedDuration = if (isRelative) handler.timeshiftWatchedDuration + positionMs else positionMs

        // Clamped at zero, so a backward seek past the start lands at 0.
        if(handler.timeshiftWatchedDuration < GLong("0"))
            handler.timeshiftWatchedDuration = GLong("0")

        // A relative request passes the offset itself to the player, and an absolute one passes
        // the clamped position.
        InformationBus.submitEvent(PlayerSeekRequestEvent(if (isRelative) positionMs else handler.timeshiftWatchedDuration, isRelative, TimeshiftSeekReceiver(callback)))
    }
}
