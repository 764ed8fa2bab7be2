/*
 * Walks through the TV home screen after the intro: home is triggered and its view awaited, then
 * the menu is requested. The test opens and closes each of the first five entries, reads the four
 * tab refreshes and zaps down and up. It then opens notifications and search, and finally runs a
 * search query. Every check reads the newest refresh TestHost recorded for a scene, so each check
 * reads what the call just before it produced.
 */
package tv

import data_type.GList
import default_sdk.entities.DefaultRecording
import default_sdk.entities.DefaultTvChannel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import privevik.HomeMenuItem
import unnamed.CommonApplication
import unnamed.CommonWorldHandler.SceneId
import unnamed.TestHost

@Suppress("UNCHECKED_CAST")
class TvHomeSceneManagerTest {

    @Test
    fun homeOpensItsScreensShowsItsTabsSearchesAndZaps() {
        TestHost.start(CommonApplication.AppType.TV)
        (TestHost.manager(SceneId.TV_INTRO_SCENE_MANAGER) as TvIntroSceneManager).onAnimationEnd()
        val world = CommonApplication.worldHandler
        val id = SceneId.TV_HOME_SCENE_MANAGER
        world.triggerAction(id, 2)
        TestHost.waitFor { TestHost.scene(id)?.view != null }
        val home = TestHost.manager(id) as TvHomeSceneManager

        // requestMenuItems pushes the menu as home's newest refresh, which the next line reads.
        home.requestMenuItems()
        val menuItems = (TestHost.refreshes(id).last() as GList<HomeMenuItem>).value
        assertEquals(listOf("FOR YOU", "TV GUIDE", "APPS", "VOD", "RECORDINGS", "MEDIA"), menuItems.map { it.name })
        val targets = listOf(SceneId.TV_FOR_YOU_MANAGER, SceneId.TV_GUIDE_MANAGER, SceneId.TV_APPS_SCENE_MANAGER,
            SceneId.TV_VOD_SCENE_MANAGER, SceneId.TV_RECORDINGS_MANAGER)
        // MEDIA, the sixth entry, is skipped because targets lists five scenes. After each target
        // opens, home must be hidden. The target then gets action 6 and home action 2, so the next
        // iteration starts from home.
        for (i in targets.indices) {
            home.onHomeMenuItemClicked(menuItems[i])
            TestHost.waitFor { world.isVisible(targets[i]) }
            assertTrue(world.isHidden(id))
            world.triggerAction(targets[i], 6)
            world.triggerAction(id, 2)
        }

        // The tabs show what the catalogue has, even when it is shorter than the tab (6 VODs)
        home.onHomeSelected()
        assertEquals(6, (TestHost.refreshes(id).last() as GList<*>).size())
        home.onVodSelected()
        assertEquals(6, (TestHost.refreshes(id).last() as GList<*>).size())
        home.onTvGuideSelected()
        assertEquals(11, (TestHost.refreshes(id).last() as GList<*>).size())
        // the recordings tab shows the two shipped recordings
        home.onRecordingsSelected()
        // Each recordings tab entry is an array of recordings, and the id of its first element is
        // compared.
        assertEquals(listOf(1, 2), (TestHost.refreshes(id).last() as GList<Array<DefaultRecording>>).value.map { it[0].id })

        // Zapping from home: down goes to the previous channel (the last one, from the first), up comes back
        val player = CommonApplication.sdk.playerHandler!!
        val first = player.activePlayableItem!!.playableObject as DefaultTvChannel
        // Both zap calls return true when handled. Going up after down must restore the exact
        // channel object that was playing before.
        assertTrue(home.onChannelDownPressed())
        assertEquals("Family Cartoons", (player.activePlayableItem!!.playableObject as DefaultTvChannel).name)
        assertTrue(home.onChannelUpPressed())
        assertEquals(first, player.activePlayableItem!!.playableObject)

        // Each overlay is closed with action 6 once it shows, so the next one opens from home.
        home.onNotificationsClicked()
        TestHost.waitFor { world.isVisible(SceneId.TV_NOTIFICATION_SCENE_MANAGER) }
        world.triggerAction(SceneId.TV_NOTIFICATION_SCENE_MANAGER, 6)
        home.onSearchClicked()
        TestHost.waitFor { world.isVisible(SceneId.TV_SEARCH_SCENE_MANAGER) }
        world.triggerAction(SceneId.TV_SEARCH_SCENE_MANAGER, 6)

        // Home is shown again before onSearchQuery, whose results go to the search results scene,
        // where the first refresh is awaited.
        world.triggerAction(id, 2)
        home.onSearchQuery("sport", 0)
        TestHost.waitFor { TestHost.refreshes(SceneId.TV_SEARCH_RESULTS_SCENE_MANAGER).isNotEmpty() }
        val results = TestHost.refreshes(SceneId.TV_SEARCH_RESULTS_SCENE_MANAGER).last() as GList<DefaultTvChannel>
        // Only two channel names match sport, and they come in this order.
        assertEquals(listOf("Sport One", "Arena Sport"), results.value.map { it.name })
    }
}
