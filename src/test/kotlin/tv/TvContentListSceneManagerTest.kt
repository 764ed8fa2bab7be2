/*
 * Checks the TV content list scene opened over the live scene: one row per channel category
 * holding the current events of its channels, and tuning a clicked event's channel. A category
 * with no channels is registered first and must produce no row. The first two refreshes hold the
 * row names and a map of rows by index. Action 6 closes the scene before each reopen. With the
 * type 0 categories cleared, and then removed, reopening must still emit event 5 at once.
 */
package tv

import data_type.GList
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import talrolix.EntityCategory
import unnamed.CommonApplication
import unnamed.CommonWorldHandler.SceneId
import unnamed.GenericItem
import unnamed.TestHost
import world.SceneData

@Suppress("UNCHECKED_CAST")
class TvContentListSceneManagerTest {

    @Test
    fun contentListShowsTheCurrentEventsOfEachChannelCategoryAndTunesAClickedOne() {
        TestHost.start(CommonApplication.AppType.TV)
        (TestHost.manager(SceneId.TV_INTRO_SCENE_MANAGER) as TvIntroSceneManager).onAnimationEnd()
        val id = SceneId.TV_CONTENT_LIST_SCENE_MANAGER
        // A channel category without channels is loaded with none and shows no row
        CommonApplication.sdk.categoryHandler!!.registerCategory(0, EntityCategory(99, "Empty"))
        CommonApplication.worldHandler.triggerActionWithData(id, 2, SceneData(SceneId.TV_LIVE_SCENE_MANAGER, 0))
        // Two refreshes are needed: the row names and the rows.
        TestHost.waitFor { TestHost.refreshes(id).size >= 2 }
        val contentList = TestHost.manager(id) as TvContentListSceneManager

        // One row per channel category (VOD categories hold no channels), named as its row's events
        val names = (TestHost.refreshes(id)[0] as GList<String>).value
        // Rows are keyed by their index in the names list.
        val rows = TestHost.refreshes(id)[1] as Map<Int, GList<GenericItem>>
        assertEquals(listOf("News", "Sports", "Cartoon"), names)
        // Category ids expected for the News, Sports and Cartoon rows in that order.
        val categoryIds = listOf(1, 2, 4)
        for (i in names.indices) {
            val events = rows[i]!!.value.map { it.data as DefaultTvEvent }
            assertEquals(2, events.size)
            // Every channel behind a row's events lists exactly that row's category.
            assertEquals(listOf(categoryIds[i]), events.flatMap { it.tvChannel.categoryIds.value }.distinct())
        }

        contentList.requestCurrentPlayingChannel()
        // The last refresh is the channel the player is playing.
        assertEquals(CommonApplication.sdk.playerHandler!!.activePlayableItem!!.playableObject, TestHost.refreshes(id).last())

        // The second event of the Sports row.
        val sportsEvent = rows[1]!![1]!!
        contentList.onItemClicked(sportsEvent)
        val channel = (sportsEvent.data as DefaultTvEvent).tvChannel
        // Tuning happens asynchronously, so the test waits until the player's channel id matches.
        TestHost.waitFor { (CommonApplication.sdk.playerHandler!!.activePlayableItem!!.playableObject as DefaultTvChannel).id == channel.id }
        assertEquals("Arena Sport", (channel as DefaultTvChannel).name)

        // With no channel category the content list is done loading at once: it is shown (and, having nothing, closes)
        CommonApplication.worldHandler.triggerAction(id, 6)
        // Clearing type 0 leaves no channel category to load.
        CommonApplication.sdk.categoryHandler!!.categoryList[0]!!.clear()
        val before = TestHost.events.size
        CommonApplication.worldHandler.triggerActionWithData(id, 2, SceneData(SceneId.TV_LIVE_SCENE_MANAGER, 0))
        // Event 5 must be among the events recorded since the reopen.
        assertTrue(5 in TestHost.events.drop(before))
        // and so it is with no channel category type at all
        CommonApplication.worldHandler.triggerAction(id, 6)
        // Removing type 0 outright must lead to the same event 5.
        CommonApplication.sdk.categoryHandler!!.categoryList.remove(0)
        val again = TestHost.events.size
        CommonApplication.worldHandler.triggerActionWithData(id, 2, SceneData(SceneId.TV_LIVE_SCENE_MANAGER, 0))
        assertTrue(5 in TestHost.events.drop(again))
    }
}
