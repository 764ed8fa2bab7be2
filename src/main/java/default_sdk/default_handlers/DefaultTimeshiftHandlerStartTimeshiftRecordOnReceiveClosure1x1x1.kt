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

class DefaultTimeshiftHandlerStartTimeshiftRecordOnReceiveClosure1x1x1(private val step: StartRecordStep, private val tvEvent: TvEvent<*>) :
        AsyncDataReceiver<GLong> {
    override fun onReceive(data: GLong) {
        @Suppress("UNCHECKED_CAST")
        val timeshiftInProgressItem = TimeshiftInProgress(
                step.recordLaunch.handler.timeshiftInProgress.size(),
                data, tvEvent.endDate!!, step.recordLaunch.channel, tvEvent as TvEvent<TvChannel>
        )
        step.recordLaunch.handler.timeshiftInProgress.add(timeshiftInProgressItem)
        InformationBus.submitEvent(PlayerPauseRequestEvent(object: AsyncReceiver {
            override fun onSuccess() {
                step.recordLaunch.handler.emulateTimeshiftInProgress(timeshiftInProgressItem)
                step.recordLaunch.callback!!.onSuccess()
            }

            override fun onFailed(error: Error?) { }
        }))
    }

    override fun onFailed(error: Error?) {
        step.recordLaunch.callback!!.onFailed(error)
    }
}
