/*
 * Checks the TV channel list scene from the moment it is opened over the live scene. The test ends
 * the intro animation and triggers action 2 on the channel list. It then checks the filter
 * categories, all six channels with their current events, the Sports filter, a single
 * current-channel refresh, and favourite and lock answers. Last, digit 3 tunes the third channel,
 * closes the list and shows the zap banner. A favourite added through the favourite handler and a
 * lock set on the channel are seen by the manager's later checks.
 */
package tv

import data_type.GList
import default_sdk.entities.DefaultFavoriteItem
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.TvChannelData
import listeners.AsyncReceiver
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import talrolix.EntityCategory
import talrolix.Error
import talrolix.FavoriteItem
import unnamed.CommonApplication
import unnamed.CommonWorldHandler.SceneId
import unnamed.TestHost
import world.SceneData

@Suppress("UNCHECKED_CAST")
class TvChannelsListManagerTest {

    @Test
    fun channelListShowsFiltersAndChannelsAnswersItsQuestionsAndTunesADigit() {
        TestHost.start(CommonApplication.AppType.TV)
        (TestHost.manager(SceneId.TV_INTRO_SCENE_MANAGER) as TvIntroSceneManager).onAnimationEnd()
        val id = SceneId.TV_CHANNEL_LIST_SCENE_MANAGER
        CommonApplication.worldHandler.triggerActionWithData(id, 2, SceneData(SceneId.TV_LIVE_SCENE_MANAGER, 0))
        // The first refresh of the list holds the filter categories.
        TestHost.waitFor { TestHost.refreshes(id).isNotEmpty() }
        val manager = TestHost.manager(id) as TvChannelsListManager
        val filters = TestHost.refreshes(id)[0] as GList<EntityCategory>
        assertEquals(listOf("News", "Sports", "Cartoon"), filters.value.map { it.name })

        manager.requestChannels()
        val channels = TestHost.refreshes(id).last() as GList<TvChannelData>
        assertEquals(6, channels.size())
        // Each channel's current event belongs to that channel.
        assertTrue(channels.value.all { it.tvEvent!!.tvChannel.id == it.tvChannel.id })

        // filters[1] is Sports, which keeps only its two channels.
        manager.onFilterSelected(filters[1]!!)
        assertEquals(listOf("Sport One", "Arena Sport"), (TestHost.refreshes(id).last() as GList<DefaultTvChannel>).value.map { it.name })

        // The current channel is answered once
        val refreshCount = TestHost.refreshes(id).size
        manager.requestCurrentChannel()
        // Exactly one refresh, so the current channel is answered once.
        assertEquals(refreshCount + 1, TestHost.refreshes(id).size)

        val answers = mutableListOf<Boolean>()
        // Success records true and failure false, so yes/no answers are read from which callback
        // fires.
        val receiver = object : AsyncReceiver {
            override fun onSuccess() { answers.add(true) }
            override fun onFailed(error: Error?) { answers.add(false) }
        }
        val sportOne = CommonApplication.sdk.tvHandler!!.getChannelByIndex(1)!!
        manager.isChannelFavorite(sportOne, receiver)
        // Added with a null callback, so the result is not observed.
        CommonApplication.sdk.favoriteHandler!!.addToFavorite(DefaultFavoriteItem(sportOne.id, FavoriteItem.FavoriteItemType.TV_CHANNEL, sportOne), null)
        manager.isChannelFavorite(sportOne, receiver)
        manager.isChannelFavorite(CommonApplication.sdk.tvHandler!!.getChannelByIndex(0), receiver)
        manager.isChannelLocked(sportOne, receiver)
        sportOne.isLocked = true
        manager.isChannelLocked(sportOne, receiver)
        // Traced in order: not yet favourite, favourite after adding, channel 0 not favourite, not
        // locked, locked after setting isLocked.
        assertEquals(listOf(false, true, false, false, true), answers)

        // Channel number 3 is the third channel: it is tuned, the list closes and the zap banner shows it
        manager.onDigitPressed(3)
        // Tuning closes the list asynchronously, so the test waits for it to go.
        TestHost.waitFor { !CommonApplication.worldHandler.isVisible(id) }
        assertEquals("Toon Time", CommonApplication.sdk.playerHandler!!.activePlayableItem!!.playableObject.let { (it as DefaultTvChannel).name })
        // The zap banner's first data is the tuned channel.
        assertEquals("Toon Time", (TestHost.manager(SceneId.TV_ZAP_BANNER_SCENE_MANAGER)!!.data!!.firstData as DefaultTvChannel).name)
        assertTrue(CommonApplication.worldHandler.isVisible(SceneId.TV_ZAP_BANNER_SCENE_MANAGER))
        assertFalse(CommonApplication.worldHandler.isVisible(id))
    }
}
