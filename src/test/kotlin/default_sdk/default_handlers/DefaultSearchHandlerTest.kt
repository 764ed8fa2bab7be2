/*
 * Runs each search on the handler over the shared SDK's data: channels, events, VOD, recordings,
 * and newly scheduled recordings and reminders. The expected results show that matching ignores
 * case.
 */
package default_sdk.default_handlers

import data_type.GList
import data_type.GLong

import default_sdk.SdkStart
import default_sdk.entities.DefaultRecording
import default_sdk.entities.DefaultScheduledRecording
import default_sdk.entities.DefaultScheduledReminder
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import default_sdk.entities.DefaultVod

import handlers.DataProvider

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class DefaultSearchHandlerTest {

    @Test
    fun findsEachKindOfContentByText() {
        val sdk = SdkStart.sdk
        val search = sdk.searchHandler!!
        val provider = sdk.dataProvider!!

        // SPORT in upper case matches both channel names, in list order.
        assertEquals(listOf("Sport One", "Arena Sport"), receive<GList<DefaultTvChannel>> { search.searchForChannels("SPORT", it) }.value.map { it.name })
        val events = receive<GList<DefaultTvEvent>> { search.searchForEvents("cartoon", it) }.value
        assertTrue(events.isNotEmpty() && events.all { it.name.contains("Cartoon") })
        // long road in lower case matches the title The Long Road.
        assertEquals(listOf("The Long Road"), receive<GList<DefaultVod>> { search.searchForVod("long road", it) }.value.map { it.title })
        val recording = provider.getData<DefaultRecording>(DataProvider.DataType.RECORDING).get(1)!!
        // Searching for a recording's full name must include that recording.
        assertTrue(receive<GList<DefaultRecording>> { search.searchForRecordings(recording.name, it) }.value.contains(recording))

        // scheduled a day ahead, out of the scheduler's reach during the test
        val now = receive<GLong> { sdk.timeHandler!!.getCurrentTime(it) }
        val channel = provider.getData<DefaultTvChannel>(DataProvider.DataType.TV_CHANNEL).get(0)!!
        val event = provider.getData<DefaultTvEvent>(DataProvider.DataType.TV_EVENT, channel).value.first { it.startDate > now + GLong("86400000") }
        val scheduledRecording = DefaultScheduledRecording(1, "Match recording", event.startDate, event.endDate, channel, event)
        val scheduledReminder = DefaultScheduledReminder(2, "Match reminder", channel, event)
        succeed { sdk.schedulerHandler!!.scheduleRecording(scheduledRecording, it) }
        succeed { sdk.schedulerHandler!!.scheduleReminder(scheduledReminder, it) }
        // match in lower case finds the item named Match recording.
        assertEquals(listOf(scheduledRecording), receive<GList<DefaultScheduledRecording>> { search.searchForScheduledRecordings("match", it) }.value)
        assertEquals(listOf(scheduledReminder), receive<GList<DefaultScheduledReminder>> { search.searchForScheduledReminders("match", it) }.value)
    }
}
