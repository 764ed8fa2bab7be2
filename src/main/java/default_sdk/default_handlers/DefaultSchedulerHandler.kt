/*
 * Polls once a second for the current time over the information bus, announces each scheduled
 * recording or reminder nearing its start, and removes each one after it has started. setup starts
 * the loop and dispose clears the flag that ends it. The notified lists carry state across ticks,
 * so each item is announced once before it is removed.
 */
package default_sdk.default_handlers

import talrolix.Error

import data_type.GList
import data_type.GLong

import default_sdk.entities.DefaultScheduledRecording
import default_sdk.entities.DefaultScheduledReminder
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import default_sdk.entities.PrefsScheduledRecording
import default_sdk.entities.PrefsScheduledReminder

import handlers.DataProvider
import handlers.SchedulerHandler

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import utils.information_bus.InformationBus
import utils.information_bus.events.CurrentTimeEvent
import utils.information_bus.events.ScheduledRecordingNotificationEvent
import utils.information_bus.events.ScheduledReminderNotificationEvent

open class DefaultSchedulerHandler(dataProvider: DataProvider<*>) : SchedulerHandler<DefaultTvChannel, DefaultTvEvent, DefaultScheduledRecording, DefaultScheduledReminder>(dataProvider) {

    /**
     * This is a getter, not a stored list: each access re-queries the data provider, so every tick
     * sees the provider's current recordings. The same holds for scheduledReminders.
     */
    internal val scheduledRecordings get() = dataProvider!!.getData<DefaultScheduledRecording>(DataProvider.DataType.SCHEDULED_RECORDING)
    private val prefsScheduledRecordings = GList<PrefsScheduledRecording>()
    internal val scheduledReminders get() = dataProvider!!.getData<DefaultScheduledReminder>(DataProvider.DataType.SCHEDULED_REMINDER)
    private val prefsScheduledReminders = GList<PrefsScheduledReminder>()


    /**
     * Membership here decides whether a tick announces an item or checks it for removal, so an
     * item is announced at most once while it stays in this list.
     */
    internal val notifiedScheduledRecordings = GList<DefaultScheduledRecording>()
    internal val notifiedScheduledReminders = GList<DefaultScheduledReminder>()

    /**
     * Checked after each one-second delay; once false, the pending iteration still finishes but no
     * new one is launched.
     */
    private var isLooping = false
    override fun setup() {
        emulateScheduledEventsWatchdogTimer()
    }

    override fun dispose() {
        stopEmulateScheduledEventsWatchdogTimer()
    }

    private fun emulateScheduledEventsWatchdogTimer() {
        isLooping = true

        loopScheduledEventsWatchDog()
    }

    // Once a second: notifies events that are about to start and removes notified ones that have started
    internal fun loopScheduledEventsWatchDog(){
        // Each iteration runs in its own coroutine and, after the delay, starts the next by
        // calling this method again.
        GlobalScope.launch {
            // The scan runs only when the bus delivers the time through this receiver; on failure
            // nothing is scanned for that tick.
            InformationBus.submitEvent(CurrentTimeEvent(object : AsyncDataReceiver<GLong> {
                override fun onReceive(data: GLong) {
                    val currentTime = data

                    // Started items are gathered here and removed only after the scan over the
                    // provider's list ends, so removal never runs mid-iteration.
                    val canceledRecordings = GList<DefaultScheduledRecording>()
                    val canceledReminders = GList<DefaultScheduledReminder>()

                    for (recording in scheduledRecordings.value) {
                        if (notifiedScheduledRecordings.contains(recording).not()) {
                            if (recording.scheduledDateStart.minus(currentTime) < scheduledEventThresholdTime) {
                                InformationBus.submitEvent(ScheduledRecordingNotificationEvent(recording))
                                notifiedScheduledRecordings.add(recording)
                            }
                        } else {
                            // This is reached only for an item announced on an earlier tick, so
                            // removal lags notification by at least one tick. For example, a start
                            // of 5000 and a current time of 5000 give 0, which counts as started.
                            if ((recording.scheduledDateStart.minus(currentTime)
                                    .compareTo(GLong("0")) <= 0)
                            ) {
                                canceledRecordings.add(recording)
                            }
                        }
                    }

                    // The removal result is ignored; an item whose removal fails stays listed and
                    // notified, so later ticks select it again.
                    canceledRecordings.value.forEach {
                        removeScheduledRecording(it, object : AsyncReceiver {
                            override fun onSuccess() {

                            }

                            override fun onFailed(error: Error?) {

                            }

                        })
                    }

                    for(reminder in scheduledReminders.value){
                        if (notifiedScheduledReminders.contains(reminder).not()) {
                            // Reminders are timed by their TV event's start date, and otherwise
                            // follow the same notify-then-remove steps as recordings.
                            if (reminder.tvEvent.startDate.minus(currentTime) < scheduledEventThresholdTime) {
                                InformationBus.submitEvent(ScheduledReminderNotificationEvent(reminder))
                                notifiedScheduledReminders.add(reminder)
                            }
                        } else {
                            if (reminder.tvEvent.startDate.minus(currentTime) <= GLong("0")) {
                                canceledReminders.add(reminder)
                            }
                        }
                    }


                    for (it in canceledReminders.value) {
                        removeScheduledReminder(it, object : AsyncReceiver{
                            override fun onSuccess() {

                            }

                            override fun onFailed(error: Error?) {

                            }
                        })

                    }

                }

                override fun onFailed(error: Error?) {

                }

            }))

            delay(1000)
            if (isLooping) {
                loopScheduledEventsWatchDog()
            }
        }
    }


    private fun stopEmulateScheduledEventsWatchdogTimer() {
        isLooping = false
    }

}
