/*
 * Opens the VOD scene from the mobile home scene and checks its shelves, promotion and series
 * details. Shelves are requested first; the last one is named "Series", and requesting a shelf by
 * id refreshes the scene with content carrying that id. The `refreshes` list is read once and
 * checked with last() after each call, so the test relies on it growing as new refreshes arrive.
 * Clicking a series item hides the VOD scene and opens details for that series.
 */
package mobile

import data_type.GList
import default_sdk.entities.DefaultVodSeries
import mobile.entities.PromotedData
import mobile.entities.VodDetailsItem
import mobile.entities.VodItem
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import privevik.ShelfContentData
import privevik.ShelfData
import unnamed.CommonApplication
import unnamed.CommonWorldHandler.SceneId
import unnamed.TestHost

class MobileVodTest {
    private val world = CommonApplication.worldHandler

    @Test
    fun shelvesOfMoviesAndSeriesPromotionsAndASeriesOpensItsDetails() {
        TestHost.start(CommonApplication.AppType.MOBILE)
        TestHost.waitFor { world.isVisible(SceneId.MOBILE_HOME_SCENE_MANAGER) }
        (TestHost.manager(SceneId.MOBILE_HOME_SCENE_MANAGER) as MobileHomeSceneManager).onOnDemandClicked()
        val vod = TestHost.manager(SceneId.MOBILE_VOD_SCENE_MANAGER) as MobileVodSceneManager
        assertTrue(world.isVisible(SceneId.MOBILE_VOD_SCENE_MANAGER))
        val refreshes = TestHost.refreshes(SceneId.MOBILE_VOD_SCENE_MANAGER)

        vod.onRequestShelfs()
        @Suppress("UNCHECKED_CAST")
        val shelves = (refreshes.last() as GList<ShelfData>).value
        assertEquals("Series", shelves.last().name)
        // Requesting the first shelf must answer with content for that shelf id, holding at least
        // one item.
        vod.requestVods(shelves[0].id)
        val movies = refreshes.last() as ShelfContentData<*>
        assertEquals(shelves[0].id, movies.id)
        assertTrue(movies.items!!.size() > 0)

        vod.requestVods(shelves.last().id)
        val series = refreshes.last() as ShelfContentData<*>
        assertEquals(shelves.last().id, series.id)
        // Items on the series shelf are VodItems of type SERIES backed by DefaultVodSeries.
        val seriesItem = series.items!![0] as VodItem
        assertEquals(VodItem.VodItemType.SERIES, seriesItem.vodItemType)
        assertTrue(seriesItem.data is DefaultVodSeries)

        // every swipe restarts the promotion on the item it shows
        vod.requestPromotedData()
        vod.onSwipeLeft()
        // A swipe left refreshes first with the index 1 and then with the promoted data for the
        // item at that index.
        assertEquals(1, refreshes[refreshes.size - 2])
        assertEquals("Genius trailer", (refreshes.last() as PromotedData).promotedItem!!.title)

        vod.onContentClick(seriesItem)
        // The VOD scene is hidden, not closed, when details open.
        assertTrue(world.isHidden(SceneId.MOBILE_VOD_SCENE_MANAGER))
        val details = TestHost.refreshes(SceneId.MOBILE_VOD_DETAILS_SCENE_MANAGER)[0] as VodDetailsItem
        assertEquals(seriesItem.data, details.obj)
    }
}
