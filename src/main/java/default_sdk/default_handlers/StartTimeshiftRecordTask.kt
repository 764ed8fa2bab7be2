/*
 * Starts a timeshift recording on a channel as a coroutine task. After the handler's response
 * delay, it refuses if the handler already lists a timeshift. Otherwise it announces the start on
 * the information bus and asks for the channel's current EPG event. That event's reply is chained
 * into a current-time request whose receiver is given this task and the event, so success reaches
 * the caller from there and not from this class.
 */
package default_sdk.default_handlers

import talrolix.Error
import talrolix.TvEvent
import default_sdk.entities.DefaultTvChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver
import utils.information_bus.InformationBus
import utils.information_bus.events.CurrentTimeEvent
import utils.information_bus.events.EpgCurrentEventRequest
import utils.information_bus.events.TimeshiftStartEvent

internal class StartTimeshiftRecordTask(
    internal val handler: DefaultTimeshiftHandler,
    internal val callback: AsyncReceiver?,
    internal val channel: DefaultTvChannel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(handler.RESPONSE_DELAY)
        if (handler.timeshiftInProgress.size() > 0) {
            callback!!.onFailed(Error(400, "Timeshift already in progress"))
            scope.cancel("Timeshift already in progress")
            return
        }
        InformationBus.submitEvent(TimeshiftStartEvent())

        val currentEventCallback = object : AsyncDataReceiver<TvEvent<*>> {
            override fun onReceive(data: TvEvent<*>) {
                InformationBus.submitEvent(
                    CurrentTimeEvent(StartTimeshiftRecordCurrentTimeReceiver(this@StartTimeshiftRecordTask, data))
                )
            }

            // An EPG failure goes straight to the caller, and no current-time request is made.
            override fun onFailed(error: Error?) {
                callback!!.onFailed(error)
            }
        }

        InformationBus.submitEvent(EpgCurrentEventRequest(channel, 0, currentEventCallback))
    }
}
