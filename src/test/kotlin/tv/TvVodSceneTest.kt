/*
 * Tests the TV VOD screen and holds helpers that other VOD tests share. start runs once for the
 * class, so all its tests share one app and carry state from one to the next. openVod reuses the
 * VOD screen when it is already visible, and rows and titles read the newest catalogue refresh.
 * The tests cover the catalogue and promotions, clicks into details, player, search and settings,
 * and empty and failing category lists. They also cover a pack item built when rows are capped and
 * a series opening with its seasons. Tests that change shared state, such as the category lists or
 * maxItemsPerList, put it back at their end.
 */
package tv

import data_type.GList
import default_sdk.default_handlers.ask
import default_sdk.default_handlers.receive
import default_sdk.entities.DefaultVod
import default_sdk.entities.DefaultVodSeries
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import privevik.HomeMenuItem
import privevik.SeriesContent
import talrolix.EntityCategory
import talrolix.PlayableItem
import talrolix.PlayableItemType
import talrolix.TvChannel
import unnamed.CommonApplication
import unnamed.CommonUtils
import unnamed.CommonWorldHandler.SceneId
import unnamed.GenericItem
import unnamed.TestHost
import world.SceneData
import zenmeBex.VodCategoryHelper
import zenmeBex.VodCategoryListItem
import zenmeBex.VodContent
import zenmeBex.VodEmptyItem

class TvVodSceneTest {
    companion object {
        /**
         * JUnit requires a static method for BeforeAll under the default per-method lifecycle,
         * hence JvmStatic in the companion.
         */
        @BeforeAll
        @JvmStatic
        fun start() {
            TestHost.start(CommonApplication.AppType.TV)
            (TestHost.manager(SceneId.TV_INTRO_SCENE_MANAGER) as TvIntroSceneManager).onAnimationEnd()
            TestHost.key(4) // closes the zap banner
        }

        // Live -> home -> VOD as the user goes; the scene asks for its categories once it is shown
        fun openVod(): TvVodSceneManager {
            val world = CommonApplication.worldHandler
            // If VOD is already visible, navigation is skipped and the active scene is cast
            // directly, which throws if another scene is on top.
            if (!world.isVisible(SceneId.TV_VOD_SCENE_MANAGER)) {
                (TestHost.manager(SceneId.TV_LIVE_SCENE_MANAGER) as TvLiveSceneManager).showHomeScene()
                (TestHost.manager(SceneId.TV_HOME_SCENE_MANAGER) as TvHomeSceneManager).onHomeMenuItemClicked(HomeMenuItem(HomeMenuItem.VOD, "VOD", "Featured"))
                TestHost.waitFor { world.getActive()?.id == SceneId.TV_VOD_SCENE_MANAGER }
            }
            // getVodPromotionData is requested on every call, so the newest refresh holds the
            // promotion lists.
            return (world.getActive() as TvVodSceneManager).also { it.getVodPromotionData() }
        }

        /**
         * Returns the newest VodData refresh, skipping later refreshes of other types such as
         * promotion lists. last throws if there is none.
         */
        fun rows(): TvVodSceneManager.VodData = TestHost.refreshes(SceneId.TV_VOD_SCENE_MANAGER).last { it is TvVodSceneManager.VodData } as TvVodSceneManager.VodData

        /**
         * Pairs each row's genre with its item titles, the shape the catalogue assertions compare.
         */
        fun titles(data: TvVodSceneManager.VodData) = data.vodItems.value.map { it.genre to it.genericItems.value.map { item -> item.title() } }
    }

    @Test
    fun vodShowsTheCatalogueAndItsOwnPromotionsAndOpensWhatIsClicked() {
        val vod = openVod()
        val world = CommonApplication.worldHandler
        assertEquals(listOf("Action" to listOf("Fast Pursuit", "Steel Storm"), "Comedy" to listOf("Laugh Out Loud", "Office Mix-Up"),
            "Drama" to listOf("The Long Road", "Quiet Harbour")), titles(rows()))
        // each promotion list has its own items
        @Suppress("UNCHECKED_CAST")
        val promotions = TestHost.refreshes(SceneId.TV_VOD_SCENE_MANAGER).last() as data_type.GList<VodCategoryListItem>
        // Promotion ids 1000 to 1005, each paired with its item count.
        assertEquals(listOf(1000 to 5, 1001 to 4, 1002 to 3, 1003 to 2, 1004 to 2, 1005 to 2), promotions.value.map { it.id to it.vodItems.size() })

        // a movie opens the VOD details screen, BACK comes back
        val movie = rows().vodItems[0]!!.genericItems[0]!!
        vod.onVodItemClicked(movie)
        assertEquals(SceneId.TV_VOD_DETAILS_SCENE_MANAGER, world.getActive()!!.id)
        assertSame(movie.data, TestHost.refreshes(SceneId.TV_VOD_DETAILS_SCENE_MANAGER).first())
        assertTrue(TestHost.key(4))
        assertSame(vod, world.getActive())

        // a promotion plays the first movie's trailer in the player; BACK returns to live playback and the VOD screen
        vod.onVodPromotionItemClicked(promotions[0]!!.vodItems[0])
        // The first promotion's first item plays as a trailer of the same data as the first Action
        // movie.
        assertEquals(SceneId.TV_PLAYER_SCENE_MANAGER, world.getActive()!!.id)
        val played = CommonApplication.sdk.playerHandler!!.activePlayableItem!!
        assertEquals(PlayableItemType.TRAILER, played.itemType)
        assertSame(movie.data, played.playableObject)
        assertTrue(TestHost.key(4))
        // BACK from the player returns asynchronously, and a live channel plays again.
        TestHost.waitFor { world.getActive() === vod }
        assertTrue(CommonApplication.sdk.playerHandler!!.activePlayableItem!!.playableObject is TvChannel)

        // My Library is the wish list, empty here
        vod.onVodCategoryItemClicked(VodCategoryListItem(VodCategoryListItem.CATEGORY_MY_LIBRARY, "MyLibrary"))
        assertEquals(0, rows().vodItems.size())

        vod.onSettingsClicked()
        // Settings only posts OPEN_PLATFORM_SETTINGS to TestHost.events. Search opens a scene that
        // BACK closes.
        assertEquals(CommonUtils.OPEN_PLATFORM_SETTINGS, TestHost.events.last())
        vod.onSearchClicked()
        assertEquals(SceneId.TV_SEARCH_SCENE_MANAGER, world.getActive()!!.id)
        assertTrue(TestHost.key(4))
        assertSame(vod, world.getActive())
    }

    @Test
    fun theCatalogueAnswersWithAnEmptyCategoryAndItsFailedCategoryListEndsTheLoading() {
        val handler = CommonApplication.sdk.categoryHandler!!
        // a category that no movie or series holds is answered as empty
        val emptyMovies = EntityCategory(90, "Empty")
        val emptySeries = EntityCategory(91, "Empty")
        handler.registerCategory(2, emptyMovies)
        handler.registerCategory(3, emptySeries)
        val movies = receive<GList<VodContent>> { VodCategoryHelper.getVodByCategory(it) }.value
        // Each empty category yields exactly one content entry with zero items rather than being
        // left out.
        assertEquals(listOf(0), movies.filter { it.categoryName == "Empty" }.map { it.neonVodItems!!.size() })
        val series = receive<GList<SeriesContent>> { VodCategoryHelper.getSeriesByCategory(it) }.value
        assertEquals(listOf(0), series.filter { it.categoryName == "Empty" }.map { it.neonVodSeriesItems!!.size() })
        handler.categoryList[2]!!.remove(emptyMovies)
        handler.categoryList[3]!!.remove(emptySeries)

        // a category list that fails is told to the caller, and the VOD screen's loading ends at once
        val vodCategories = handler.categoryList[2]!!
        val seriesCategories = handler.categoryList[3]!!
        handler.categoryList.remove(2)
        handler.categoryList.remove(3)
        // With keys 2 and 3 gone, both helpers fail with code 404.
        assertEquals(404, ask<GList<VodContent>> { VodCategoryHelper.getVodByCategory(it) }.error!!.code)
        assertEquals(404, ask<GList<SeriesContent>> { VodCategoryHelper.getSeriesByCategory(it) }.error!!.code)
        val world = CommonApplication.worldHandler
        // Closing VOD and reopening it with home as the source makes it load again. The last event
        // 4 must be posted after the last event 3.
        world.triggerAction(SceneId.TV_VOD_SCENE_MANAGER, 6)
        world.triggerActionWithData(SceneId.TV_VOD_SCENE_MANAGER, 2, SceneData(SceneId.TV_HOME_SCENE_MANAGER, 0))
        assertTrue(TestHost.events.lastIndexOf(4) > TestHost.events.lastIndexOf(3))
        handler.categoryList.add(2, vodCategories)
        handler.categoryList.add(3, seriesCategories)
    }

    @Test
    fun aPackItemOpensTheVodPackScreenWithThePack() {
        val vod = openVod()
        // With one item per list, the movies row holds its first movie plus a pack item holding
        // both movies. The limit goes back to 5 at the end.
        vod.maxItemsPerList = 1
        vod.onVodCategoryItemClicked(VodCategoryListItem(VodCategoryListItem.CATEGORY_MOVIES, "MOVIES"))
        val row = rows().vodItems[0]!!.genericItems
        assertEquals(2, row.size())
        val pack = row[1]!!
        assertTrue(pack.data is VodEmptyItem)

        vod.onVodItemClicked(pack)
        assertEquals(SceneId.TV_VOD_PACK_SCENE_MANAGER, CommonApplication.worldHandler.getActive()!!.id)
        // The pack scene gets exactly one refresh, which is the pack item itself.
        val shown = TestHost.refreshes(SceneId.TV_VOD_PACK_SCENE_MANAGER).single() as GenericItem
        assertSame(pack, shown)
        val packItems = (shown.data as VodEmptyItem).packItems!!
        assertEquals(2, packItems.size())
        // The pack's first entry wraps the same data as the row's first movie.
        assertSame(row[0]!!.data, packItems[0]!!.data)
        assertTrue(TestHost.key(4))
        assertSame(vod, CommonApplication.worldHandler.getActive())
        vod.maxItemsPerList = 5
    }

    @Test
    fun aSeriesOpensTheVodDetailsScreenWithItsSeasons() {
        val vod = openVod()
        vod.onVodCategoryItemClicked(VodCategoryListItem(VodCategoryListItem.CATEGORY_SERIES, "SERIES"))
        // City Lights is found by title in any row of the series category.
        val series = rows().vodItems.value.flatMap { it.genericItems.value }.first { it.title() == "City Lights" }
        vod.onVodItemClicked(series)

        assertEquals(SceneId.TV_VOD_DETAILS_SCENE_MANAGER, CommonApplication.worldHandler.getActive()!!.id)
        val shown = TestHost.refreshes(SceneId.TV_VOD_DETAILS_SCENE_MANAGER).first() as DefaultVodSeries
        assertSame(series.data, shown)
        // The series has two seasons of three episodes each.
        assertEquals(listOf(3, 3), shown.seasons.value.map { it.episodes.size() })
        assertTrue(TestHost.key(4))
        assertSame(vod, CommonApplication.worldHandler.getActive())
    }
}
