/*
 * Checks the TV app's For You screen. First a reminder is scheduled for an event more than a day
 * ahead on the third channel. For You is then opened from the home menu, and its newest refresh is
 * inspected. That list must hold six current events, the reminder's event and recordings 1 and 2.
 * After that the manager's reminder and recording queries, a long click on a recording and a click
 * on a current event are checked, in that order.
 */
package tv

import data_type.GList
import data_type.GLong
import default_sdk.entities.DefaultRecording
import default_sdk.entities.DefaultScheduledReminder
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import privevik.HomeMenuItem
import talrolix.Error
import unnamed.CommonApplication
import unnamed.CommonWorldHandler.SceneId
import unnamed.GenericItem
import unnamed.TestHost

@Suppress("UNCHECKED_CAST")
class TvForYouSceneManagerTest {

    @Test
    fun forYouShowsWhatItsClicksHandleAndOpensARecordingOnTheRecordingsScreen() {
        TestHost.start(CommonApplication.AppType.TV)
        (TestHost.manager(SceneId.TV_INTRO_SCENE_MANAGER) as TvIntroSceneManager).onAnimationEnd()
        val world = CommonApplication.worldHandler
        val sdk = CommonApplication.sdk
        // A reminder for an event of tomorrow on the third channel
        val channel = sdk.tvHandler!!.getChannelByIndex(2)!!
        // events is read right after the call, so it must be filled before getEventListByChannel
        // returns or the !! below throws.
        var events: GList<DefaultTvEvent>? = null
        sdk.epgHandler!!.getEventListByChannel(channel, object : AsyncDataReceiver<GList<DefaultTvEvent>> {
            override fun onReceive(data: GList<DefaultTvEvent>) { events = data }
            override fun onFailed(error: Error?) {}
        })
        // 86400000 ms is 24 hours, so the chosen event starts more than a day after the platform's
        // current time.
        val tomorrow = sdk.platformHandler!!.getCurrentTime() + GLong("86400000")
        val event = events!!.value.first { it.startDate > tomorrow }
        // Reminder id 1. Failures are ignored here and surface only through the assertions that
        // follow.
        sdk.schedulerHandler!!.scheduleReminder(DefaultScheduledReminder(1, event.name, channel, event), object : AsyncReceiver {
            override fun onSuccess() {}
            override fun onFailed(error: Error?) {}
        })

        world.triggerAction(SceneId.TV_HOME_SCENE_MANAGER, 2)
        (TestHost.manager(SceneId.TV_HOME_SCENE_MANAGER) as TvHomeSceneManager).onHomeMenuItemClicked(HomeMenuItem(0, "FOR YOU", "Recommended"))
        val id = SceneId.TV_FOR_YOU_MANAGER
        TestHost.waitFor { TestHost.refreshes(id).isNotEmpty() }
        val forYou = TestHost.manager(id) as TvForYouSceneManager

        // The current event of every channel, the reminder and the two shipped recordings
        val items = (TestHost.refreshes(id).last() as GList<GenericItem>).value
        // The newest refresh of the For You scene is its item list. Because the cast is unchecked,
        // the class carries the Suppress annotation.
        assertEquals(6, items.count { it.data is DefaultTvEvent })
        assertEquals(listOf(event), items.mapNotNull { (it.data as? DefaultScheduledReminder)?.tvEvent })
        assertEquals(listOf(1, 2), items.mapNotNull { (it.data as? DefaultRecording)?.id })

        // One receiver collects answers in call order, adding the data on success and the error
        // code on failure. This keeps answers aligned with the two queries below.
        val answers = mutableListOf<Any?>()
        val receiver = object : AsyncDataReceiver<Any?> {
            override fun onReceive(data: Any?) { answers.add(data) }
            override fun onFailed(error: Error?) { answers.add(error!!.code) }
        }
        forYou.isAlreadyScheduledReminder(event, receiver)
        forYou.isAlreadyScheduledRecording(event, receiver)
        // The reminder query answers true because a reminder was scheduled. The recording query
        // fails with 404 because no recording exists for that event.
        assertEquals(listOf<Any?>(true, 404), answers)

        // A long click on a recording opens it on the recordings screen, in place of For You
        val recording = items.first { it.data is DefaultRecording }
        // Completion is detected by polling the recordings scene's refreshes for the same
        // recording object, after which For You must be hidden.
        forYou.onContentItemLongClicked(recording)
        TestHost.waitFor { TestHost.refreshes(SceneId.TV_RECORDINGS_MANAGER).contains(recording.data) }
        assertTrue(world.isHidden(id))

        // A click on a current event tunes its channel
        val current = items.first { it.data is DefaultTvEvent && (it.data as DefaultTvEvent).tvChannel.id == channel.id }
        // current is the on-air item whose channel id matches the reminder's channel. The click is
        // confirmed by polling the player's active channel id.
        forYou.onContentItemClicked(current)
        TestHost.waitFor { (sdk.playerHandler!!.activePlayableItem!!.playableObject as DefaultTvChannel).id == channel.id }
    }
}
