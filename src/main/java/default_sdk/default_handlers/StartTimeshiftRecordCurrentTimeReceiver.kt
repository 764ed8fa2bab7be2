/*
 * Receives the current time that starts a new emulated timeshift entry. It builds a
 * TimeshiftInProgress from the handler's list size, the received time, the event's end date, the
 * task's channel and the event, and appends it. It then asks the player to pause through the
 * InformationBus. Only after the pause succeeds does it start the handler's emulation loop and
 * report success. A failure of either the time lookup or the pause is forwarded to the task's
 * callback.
 */
package default_sdk.default_handlers

import talrolix.Error
import talrolix.TimeshiftInProgress
import talrolix.TvChannel
import talrolix.TvEvent

import data_type.GLong

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import utils.information_bus.InformationBus
import utils.information_bus.events.PlayerPauseRequestEvent

internal class StartTimeshiftRecordCurrentTimeReceiver(private val recordLaunch: StartTimeshiftRecordTask, private val tvEvent: TvEvent<*>) :
        AsyncDataReceiver<GLong> {
    override fun onReceive(data: GLong) {
        @Suppress("UNCHECKED_CAST")
        val timeshiftInProgressItem = TimeshiftInProgress(
                recordLaunch.handler.timeshiftInProgress.size(),
                data, tvEvent.endDate!!, recordLaunch.channel, tvEvent as TvEvent<TvChannel>
        )
        // The entry is appended before the pause request, so it remains in the list even if the
        // pause fails.
        recordLaunch.handler.timeshiftInProgress.add(timeshiftInProgressItem)
        InformationBus.submitEvent(PlayerPauseRequestEvent(object: AsyncReceiver {
            override fun onSuccess() {
                recordLaunch.handler.emulateTimeshiftInProgress(timeshiftInProgressItem)
                recordLaunch.callback!!.onSuccess()
            }

            override fun onFailed(error: Error?) {
                recordLaunch.callback!!.onFailed(error)
            }
        }))
    }

    override fun onFailed(error: Error?) {
        recordLaunch.callback!!.onFailed(error)
    }
}
