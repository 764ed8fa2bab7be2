/*
 * Drives VOD details from the mobile home scene. openDetails clicks the first on-demand home item
 * whose price passes a predicate and returns the details manager. A free VOD is checked for its
 * related shelf, a wish list flag that survives a reopen and toggles back, and watch and resume
 * playback. A paid VOD is then checked to stay unbought and not to play. The player handler keeps
 * the free VOD as its active item throughout that last part.
 */
package mobile

import default_sdk.entities.DefaultVod
import mobile.entities.HomeContentItem
import mobile.entities.VodDetailsItem
import mobile.entities.VodItem
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import privevik.ShelfContentData
import talrolix.PlayableItemType
import unnamed.CommonApplication
import unnamed.CommonWorldHandler.SceneId
import unnamed.TestHost

class MobileVodDetailsTest {
    private val world = CommonApplication.worldHandler

    private fun openDetails(home: MobileHomeSceneManager, price: (Float) -> Boolean): MobileVodDetailsSceneManager {
        // first() throws if no item matches, so the test needs at least one free and one paid VOD
        // on the home scene.
        home.onContentClick(home.onDemandContentItems.value.first { price((it.data as DefaultVod).price) })
        return TestHost.manager(SceneId.MOBILE_VOD_DETAILS_SCENE_MANAGER) as MobileVodDetailsSceneManager
    }

    @Test
    fun detailsWithRelatedItemsWishListPlaybackAndNoPurchase() {
        TestHost.start(CommonApplication.AppType.MOBILE)
        TestHost.waitFor { world.isVisible(SceneId.MOBILE_HOME_SCENE_MANAGER) }
        val home = TestHost.manager(SceneId.MOBILE_HOME_SCENE_MANAGER) as MobileHomeSceneManager
        val player = CommonApplication.sdk.playerHandler!!

        var details = openDetails(home) { it == 0f }
        var refreshes = TestHost.refreshes(SceneId.MOBILE_VOD_DETAILS_SCENE_MANAGER)
        // The first refresh holds the VodDetailsItem, the second the related shelf.
        var item = refreshes[0] as VodDetailsItem
        // "more like this": each related item keeps its own id
        val related = (refreshes[1] as ShelfContentData<*>).items!!.value.map { (it as VodItem).id }
        // Sorted id lists must be equal, so the related shelf holds every on-demand home item, the
        // opened one included, with duplicates counted.
        assertEquals(home.onDemandContentItems.value.map { (it.data as DefaultVod).id }.sorted(), related.sorted())

        details.onWishListClick()
        assertTrue(item.isAddedToWishList)
        // reopened, the movie shows as in the wish list, and the next click removes it
        TestHost.key(4)
        details = openDetails(home) { it == 0f }
        // The last VodDetailsItem is taken because the reopened scene may also hold refreshes from
        // the first opening.
        item = TestHost.refreshes(SceneId.MOBILE_VOD_DETAILS_SCENE_MANAGER).last { it is VodDetailsItem } as VodDetailsItem
        assertTrue(item.isAddedToWishList)
        details.onWishListClick()
        assertFalse(item.isAddedToWishList)

        details.onWatchClick()
        assertTrue(world.isVisible(SceneId.MOBILE_PLAYER_SCENE_MANAGER))
        assertEquals(PlayableItemType.VOD, player.activePlayableItem!!.itemType)
        assertEquals(item.obj, player.activePlayableItem!!.playableObject)
        TestHost.key(4)
        assertTrue(world.isVisible(SceneId.MOBILE_VOD_DETAILS_SCENE_MANAGER))
        item.progress = 50
        details.onResumeClick()
        // With progress 50 the expected start is duration × 500, which is 50% of duration × 1000;
        // a duration of 120 gives "60000".
        assertEquals((item.duration * 500).toString(), player.activePlayableItem!!.playbackStartPosition.value)
        TestHost.key(4)
        // Two key 4 presses leave the player and then the details scene.
        TestHost.key(4)
        assertTrue(world.isVisible(SceneId.MOBILE_HOME_SCENE_MANAGER))

        // a paid VOD is not bought here, and does not play
        details = openDetails(home) { it > 0f }
        refreshes = TestHost.refreshes(SceneId.MOBILE_VOD_DETAILS_SCENE_MANAGER)
        val paid = refreshes[0] as VodDetailsItem
        assertFalse(paid.isAddedToWishList)
        details.onBuyClick()
        assertFalse(paid.isBought)
        details.onWatchClick()
        assertFalse(world.isVisible(SceneId.MOBILE_PLAYER_SCENE_MANAGER))
        // The active item is still the free VOD played earlier, showing the paid one was never
        // handed to the player.
        assertEquals(item.obj, player.activePlayableItem!!.playableObject)
        assertTrue(world.isVisible(SceneId.MOBILE_VOD_DETAILS_SCENE_MANAGER))
    }
}
