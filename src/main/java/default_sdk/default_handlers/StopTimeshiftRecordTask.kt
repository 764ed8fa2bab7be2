/*
 * Ends the current timeshift recording after the response delay. It stops the handler's emulation,
 * then asks the bus for the current time. That time is stamped as the end of the first listed
 * timeshift, the entry is removed, the end is announced and the player is resumed, with the
 * player's reply passed to the caller.
 */
package default_sdk.default_handlers

import talrolix.Error
import talrolix.TimeshiftInProgress
import data_type.GLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver
import utils.information_bus.InformationBus
import utils.information_bus.events.CurrentTimeEvent
import utils.information_bus.events.PlayerResumePlaybackEvent
import utils.information_bus.events.TimeshiftEndEvent

//Stops emulation of timeshift
internal class StopTimeshiftRecordTask(
    private val handler: DefaultTimeshiftHandler,
    private val callback: AsyncReceiver?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(handler.RESPONSE_DELAY)
        // Unlike the start and seek tasks, this one fails with 409 and leaves the scope running
        // when nothing is listed.
        if (handler.timeshiftInProgress.size() > 0) {
            handler.stopEmulateTimeshift()
            val timeshiftInProgressItem: TimeshiftInProgress = handler.timeshiftInProgress.get(0)!!
            InformationBus.submitEvent(
                CurrentTimeEvent(
                    object : AsyncDataReceiver<GLong> {
                        override fun onReceive(data: GLong) {
                            timeshiftInProgressItem.timeshiftEnd = data
                            handler.timeshiftInProgress.remove(timeshiftInProgressItem)
                            InformationBus.submitEvent(TimeshiftEndEvent())
                            InformationBus.submitEvent(PlayerResumePlaybackEvent(object : AsyncReceiver {
                                override fun onSuccess() {
                                    callback!!.onSuccess()
                                }
                                override fun onFailed(error: Error?) {
                                    callback!!.onFailed(error)
                                }
                            }))
                        }

                        // Emulation is already stopped at this point, but the entry stays listed
                        // and the caller receives this error.
                        override fun onFailed(error: Error?) {
                            callback!!.onFailed(error)
                        }
                    }
                )
            )
        } else {
            callback!!.onFailed(
                Error(
                    409,
                    "Timeshift is not in progress"
                )
            )
        }
    }
}
