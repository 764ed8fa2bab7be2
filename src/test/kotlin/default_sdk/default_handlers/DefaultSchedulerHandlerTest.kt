/*
 * Schedules one recording and one reminder to start 1.5 seconds from now, and one of each more
 * than a day ahead. It then checks that only the near pair is notified, once each, and dropped
 * once started. The far pair stays until it is removed. The checks poll with waitFor, because the
 * scheduler works on its own timers.
 */
package default_sdk.default_handlers

import data_type.GList
import data_type.GLong

import default_sdk.SdkStart
import default_sdk.entities.DefaultScheduledRecording
import default_sdk.entities.DefaultScheduledReminder
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent

import handlers.DataProvider

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

import utils.information_bus.events.Events

class DefaultSchedulerHandlerTest {

    @Test
    fun notifiesAndDropsScheduledItemsWhenTheirTimeComes() {
        val sdk = SdkStart.sdk
        val scheduler = sdk.schedulerHandler!!
        // Registered before anything is scheduled, so that no notification is missed.
        val notified = busEvents(Events.SCHEDULED_REMINDER_NOTIFICATION, Events.SCHEDULED_RECORDING_NOTIFICATION)
        val now = receive<GLong> { sdk.timeHandler!!.getCurrentTime(it) }
        val channel = sdk.dataProvider!!.getData<DefaultTvChannel>(DataProvider.DataType.TV_CHANNEL).get(0)!!
        // Starts 1.5 seconds after now, which is soon enough to be notified and dropped within the
        // 5-second wait.
        val soonStart = now + GLong("1500")
        // A synthetic event lasting 60 seconds, built with id 900 and not taken from the provider.
        val soonEvent = DefaultTvEvent(900, channel, "Soon", "", "", "", soonStart, soonStart + GLong("60000"), GList(), 0, 0, null)
        // More than 86,400,000 ms, one day, ahead, so it is neither notified nor dropped during
        // the test.
        val farEvent = sdk.dataProvider!!.getData<DefaultTvEvent>(DataProvider.DataType.TV_EVENT, channel)
            .value.first { it.startDate > now + GLong("86400000") }

        val soonRecording = DefaultScheduledRecording(1, "Soon", soonStart, soonEvent.endDate, channel, soonEvent)
        val farRecording = DefaultScheduledRecording(2, "Far", farEvent.startDate, farEvent.endDate, channel, farEvent)
        val soonReminder = DefaultScheduledReminder(3, "Soon", channel, soonEvent)
        val farReminder = DefaultScheduledReminder(4, "Far", channel, farEvent)
        listOf(soonRecording, farRecording).forEach { item -> succeed { scheduler.scheduleRecording(item, it) } }
        listOf(soonReminder, farReminder).forEach { item -> succeed { scheduler.scheduleReminder(item, it) } }
        assertEquals(listOf(soonRecording, farRecording), receive { scheduler.getScheduledRecordingsList(it) }.value)
        assertEquals(listOf(soonReminder, farReminder), receive { scheduler.getScheduledReminderList(it) }.value)

        // within the threshold: notified once (41 recording, 40 reminder); once started: dropped
        waitFor("the notifications") { notified.size == 2 }
        assertEquals(
            setOf(Events.SCHEDULED_RECORDING_NOTIFICATION to soonRecording, Events.SCHEDULED_REMINDER_NOTIFICATION to soonReminder),
            notified.map { it.type to it.getData(0) }.toSet()
        )
        // Started items leave the lists, so each count falls from 2 to 1.
        waitFor("the started items to be dropped") {
            receive<Int> { scheduler.getScheduledRecordingCount(it) } == 1 && receive<Int> { scheduler.getScheduledReminderCount(it) } == 1
        }
        // With the near reminder dropped, the far one moves to index 0.
        assertEquals(farReminder, receive<DefaultScheduledReminder> { scheduler.getScheduledReminder(0, it) })

        succeed { scheduler.removeScheduledRecording(farRecording, it) }
        succeed { scheduler.removeScheduledReminder(farReminder, it) }
        assertEquals(0, receive<Int> { scheduler.getScheduledRecordingCount(it) } + receive<Int> { scheduler.getScheduledReminderCount(it) })
        // Removing the far items sends no further notifications.
        assertEquals(2, notified.size)
    }
}
