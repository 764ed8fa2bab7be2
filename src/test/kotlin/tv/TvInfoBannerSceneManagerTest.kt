/*
 * Exercises the live info banner opened on the first channel. Channel up browses to the next
 * channel without tuning it, and next and previous step through that channel's events. The banner
 * then answers channel attribute and scheduling questions. All callbacks add to one shared list in
 * call order, so each assertion lists the expected answers in the order asked. Finally, digit 2
 * tunes the second channel.
 */
package tv

import data_type.GLong
import default_sdk.entities.DefaultScheduledRecording
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import talrolix.Error
import talrolix.TvChannel
import unnamed.CommonApplication
import unnamed.CommonWorldHandler.SceneId
import unnamed.TestHost
import world.SceneData

@Suppress("UNCHECKED_CAST")
class TvInfoBannerSceneManagerTest {

    /**
     * Shared by both receivers and cleared between groups of questions. Its order is the order in
     * which the callbacks ran.
     */
    private val answers = mutableListOf<Any?>()
    private val receiver = object : AsyncReceiver {
        override fun onSuccess() { answers.add(true) }
        override fun onFailed(error: Error?) { answers.add(false) }
    }
    /**
     * On success the value itself is added. On failure the error code is added, and error!! throws
     * if a failure carries no error.
     */
    private val dataReceiver = object : AsyncDataReceiver<Any?> {
        override fun onReceive(data: Any?) { answers.add(data) }
        override fun onFailed(error: Error?) { answers.add(error!!.code) }
    }

    @Test
    fun infoBannerBrowsesChannelsAndEventsAndAnswersItsQuestions() {
        TestHost.start(CommonApplication.AppType.TV)
        (TestHost.manager(SceneId.TV_INTRO_SCENE_MANAGER) as TvIntroSceneManager).onAnimationEnd()
        val id = SceneId.TV_INFO_BANNER_SCENE_MANAGER
        val dailyNews = CommonApplication.sdk.tvHandler!!.getChannelByIndex(0)!!
        CommonApplication.worldHandler.triggerActionWithData(id, 2, SceneData(SceneId.TV_LIVE_SCENE_MANAGER, 0, dailyNews))
        // After two refreshes, the newest one is the channel the banner was opened with.
        TestHost.waitFor { TestHost.refreshes(id).size >= 2 }
        val banner = TestHost.manager(id) as TvInfoBannerSceneManager
        assertEquals(dailyNews, TestHost.refreshes(id).last())

        banner.onChannelUpPressed()
        val sportOne = TestHost.refreshes(id).last() as DefaultTvChannel
        assertEquals("Sport One", sportOne.name)
        // eventsList is reloaded for the browsed channel, so every event in it belongs to Sport
        // One.
        assertEquals(setOf(sportOne.id), banner.eventsList.value.map { it.tvChannel.id }.toSet())

        // Next and previous events of the browsed channel, from its current event
        var current: DefaultTvEvent? = null
        CommonApplication.sdk.epgHandler!!.getCurrentEvent(sportOne, object : AsyncDataReceiver<DefaultTvEvent> {
            override fun onReceive(data: DefaultTvEvent) { current = data }
            override fun onFailed(error: Error?) {}
        })
        banner.onNextChannelEvents()
        val next = TestHost.refreshes(id).last() as DefaultTvEvent
        // The next event starts exactly where the current one ends, and previous goes back to the
        // current event.
        assertEquals(current!!.endDate, next.startDate)
        banner.onPreviousChannelEvents()
        assertEquals(current, TestHost.refreshes(id).last())

        banner.isMultipleAudioChannel(dailyNews, receiver)
        banner.isMultipleSubtitlesChannel(dailyNews, receiver)
        banner.isMultipleSubtitlesChannel(sportOne, receiver)
        banner.isLockedChannel(sportOne, receiver)
        banner.isFavoriteChannel(sportOne, receiver)
        // The answers are: multiple audio on the first channel, no multiple subtitles there,
        // multiple subtitles on Sport One, and Sport One neither locked nor a favourite.
        assertEquals(listOf<Any?>(true, false, true, false, false), answers)

        // A recording scheduled for tomorrow's event
        answers.clear()
        // The cutoff is one day after the current event's start, added in raw milliseconds. later
        // is the first banner event starting after it.
        val tomorrow = GLong((current!!.startDate.value.toLong() + 86400000L).toString())
        val later = banner.eventsList.value.first { it.startDate > tomorrow }
        banner.isAlreadyScheduledRecording(later, dataReceiver)
        CommonApplication.sdk.schedulerHandler!!.scheduleRecording(
            DefaultScheduledRecording(1, later.name, later.startDate, later.endDate, sportOne, later), receiver)
        banner.isAlreadyScheduledRecording(later, dataReceiver)
        banner.isAlreadyScheduledReminder(later, dataReceiver)
        banner.requestActiveChannel(dataReceiver as AsyncDataReceiver<TvChannel>)
        // 404 before scheduling, then true for the schedule call and true from the repeated
        // recording query. 404 follows because no reminder exists. The active channel is still the
        // first channel, since browsing did not tune.
        assertEquals(listOf<Any?>(404, true, true, 404, dailyNews), answers)

        // The banner refreshes with the tuned channel, not the browsed one.
        banner.requestCurrentPlayingChannel()
        assertEquals(dailyNews, TestHost.refreshes(id).last())

        // Channel number 2 is tuned and the banner shows it
        banner.onDigitPressed(2)
        // The tuning is awaited through the banner refresh, and then the player's active item must
        // be Sport One.
        TestHost.waitFor { TestHost.refreshes(id).last() == sportOne }
        assertEquals(sportOne, CommonApplication.sdk.playerHandler!!.activePlayableItem!!.playableObject)
    }
}
