/*
 * Contains two tests: one pins calculateDate on a fixed instant, the other opens the TV guide from
 * home. The guide's second refresh is read as a map from each of six channels to its events, all
 * lying within seven days either side of now. Reminder, recording and in-progress queries are then
 * asked before and after a reminder is scheduled and a recording is started on the third channel.
 * The test ends with BACK and a click on an on-air event.
 */
package tv

import data_type.GList
import data_type.GLong
import data_type.GMap
import default_sdk.entities.DefaultScheduledReminder
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import listeners.AsyncReceiver
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import privevik.HomeMenuItem
import talrolix.Error
import unnamed.CommonApplication
import unnamed.CommonWorldHandler.SceneId
import unnamed.TestHost

@Suppress("UNCHECKED_CAST")
class TvGuideManagerTest {

    /**
     * Milliseconds in 24 hours, used to build day offsets.
     */
    private val day = 86400000L

    @Test
    fun calculateDateGivesTheStartOfTheDayOffsetDaysAway() {
        val utils = CommonApplication.commonUtils!!
        // 2018-10-12 10:30 UTC
        val date = GLong("1539340200000")
        // Offset 0 truncates the input to 1539302400000, which is 37,800,000 ms (10.5 hours)
        // earlier. Offsets of 7 and -7 then add or subtract 7 × 86,400,000 ms from that start of
        // day.
        assertEquals(GLong("1539302400000"), utils.calculateDate(date, 0))
        assertEquals(GLong((1539302400000L - 7 * day).toString()), utils.calculateDate(date, -7))
        assertEquals(GLong((1539302400000L + 7 * day).toString()), utils.calculateDate(date, 7))
    }

    @Test
    fun guideShowsEveryChannelWithItsWeekOfEventsAnswersItsQuestionsAndGoesBack() {
        TestHost.start(CommonApplication.AppType.TV)
        (TestHost.manager(SceneId.TV_INTRO_SCENE_MANAGER) as TvIntroSceneManager).onAnimationEnd()
        val world = CommonApplication.worldHandler
        world.triggerAction(SceneId.TV_HOME_SCENE_MANAGER, 2)
        (TestHost.manager(SceneId.TV_HOME_SCENE_MANAGER) as TvHomeSceneManager).onHomeMenuItemClicked(HomeMenuItem(1, "TV GUIDE", "Featured"))
        val id = SceneId.TV_GUIDE_MANAGER
        // At least two refreshes are awaited because the channel map is taken from index 1.
        TestHost.waitFor { TestHost.refreshes(id).size >= 2 }
        val guide = TestHost.manager(id) as TvGuideManager

        // Every channel's event list is in when the guide shows: the events of the 14 days around today
        val map = TestHost.refreshes(id)[1] as GMap<DefaultTvChannel, GList<DefaultTvEvent>>
        assertEquals(6, map.size())
        val now = guide.getCurrentTime()
        val from = CommonApplication.commonUtils!!.calculateDate(now, -7)!!
        val to = CommonApplication.commonUtils!!.calculateDate(now, 7)!!
        // Each channel must have more than 100 events, all inside the window from
        // calculateDate(now, -7) to calculateDate(now, 7).
        for (events in map.values.value) {
            assertTrue(events.size() > 100)
            assertTrue(events.value.all { it.startDate >= from && it.endDate <= to })
        }

        val channel = map.keys[2]!!
        // current is on air at now (start ≤ now < end). tomorrow is the first event starting more
        // than a day after now.
        val current = map[channel]!!.value.first { it.startDate <= now && it.endDate > now }
        val tomorrow = map[channel]!!.value.first { it.startDate > now + GLong(day.toString()) }
        assertFalse(guide.isScheduledForReminder(tomorrow))
        // The assertion follows the schedule call directly, so isScheduledForReminder must see the
        // reminder without any waiting.
        CommonApplication.sdk.schedulerHandler!!.scheduleReminder(DefaultScheduledReminder(1, tomorrow.name, channel, tomorrow), object : AsyncReceiver {
            override fun onSuccess() {}
            override fun onFailed(error: Error?) {}
        })
        assertTrue(guide.isScheduledForReminder(tomorrow))
        assertFalse(guide.isScheduledForRecording(tomorrow))

        val answers = mutableListOf<Boolean>()
        val receiver = object : AsyncReceiver {
            override fun onSuccess() { answers.add(true) }
            override fun onFailed(error: Error?) { answers.add(false) }
        }
        // Both calls feed one list. The first check runs before the recording starts, and the test
        // waits for it and the start to answer before asking again.
        guide.isRecordingInProgress(current, receiver)
        CommonApplication.sdk.pvrHandler!!.startRecordingByChannel(channel, receiver)
        TestHost.waitFor { answers.size == 2 }
        guide.isRecordingInProgress(current, receiver)
        guide.isRecordingInProgress(tomorrow, receiver)
        // In order: false before the recording, true for the start, true for the on-air event
        // afterwards and false for tomorrow's event.
        assertEquals(listOf(false, true, true, false), answers)

        // BACK returns to home
        assertTrue(TestHost.key(4))
        assertFalse(world.isVisible(id))
        assertTrue(world.isVisible(SceneId.TV_HOME_SCENE_MANAGER))

        // A click on an event on air tunes its channel
        guide.onEventClick(current)
        // The guide manager still handles the click after BACK hid it. Tuning is confirmed by
        // polling the player's active channel id.
        TestHost.waitFor { (CommonApplication.sdk.playerHandler!!.activePlayableItem!!.playableObject as DefaultTvChannel).id == channel.id }
    }
}
