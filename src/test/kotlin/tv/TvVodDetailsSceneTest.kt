/*
 * Follows the VOD details screen from a drama title. Its first refresh is the movie and its last
 * the recommendation list, and a recommendation opens in place with its own recommendations. The
 * wish list is filled and emptied while the VOD screen's My Library row follows. Purchase and PIN
 * checks are answered before and after an active profile is set. The trailer then plays, and BACK
 * unwinds the player, details and VOD in turn.
 */
package tv

import data_type.GList
import default_sdk.entities.DefaultProfile
import listeners.AsyncReceiver
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import talrolix.Error
import talrolix.PlayableItemType
import talrolix.Vod
import unnamed.CommonApplication
import unnamed.CommonWorldHandler.SceneId
import unnamed.GenericItem
import unnamed.TestHost
import zenmeBex.VodCategoryListItem

class TvVodDetailsSceneTest {
    // What a callback was answered with: "ok" or the error's code
    class Answer : AsyncReceiver {
        var result: String? = null
        override fun onSuccess() { result = "ok" }
        /**
         * With a null error the template stores the string null.
         */
        override fun onFailed(error: Error?) { result = "${error?.code}" }
    }

    /**
     * Runs question with a fresh Answer and returns its result immediately. The result is null if
     * the call has not answered by then.
     */
    private fun ask(question: (AsyncReceiver) -> Unit) = Answer().also(question).result

    /**
     * Titles from the details scene's newest refresh, which must be the recommendation list.
     */
    private fun recommended(): List<String?> {
        @Suppress("UNCHECKED_CAST")
        val list = TestHost.refreshes(SceneId.TV_VOD_DETAILS_SCENE_MANAGER).last() as GList<GenericItem>
        return list.value.map { it.title() }
    }

    @Test
    fun detailsShowTheMovieWithItsRecommendationsPlayItsTrailerAndKeepTheWishListWhileThePinAndPurchaseChecksHold() {
        TestHost.start(CommonApplication.AppType.TV)
        (TestHost.manager(SceneId.TV_INTRO_SCENE_MANAGER) as TvIntroSceneManager).onAnimationEnd()
        TestHost.key(4)
        val world = CommonApplication.worldHandler
        val vod = TvVodSceneTest.openVod()
        val movie = TvVodSceneTest.rows().vodItems.value.flatMap { it.genericItems.value }.first { it.title() == "The Long Road" }
        // My Library is on while the movie is opened, so the wish list events show up there
        vod.onVodCategoryItemClicked(VodCategoryListItem(VodCategoryListItem.CATEGORY_MY_LIBRARY, "MyLibrary"))
        vod.onVodItemClicked(movie)
        val details = world.getActive() as TvVodDetailsSceneManager
        assertSame(movie.data, TestHost.refreshes(SceneId.TV_VOD_DETAILS_SCENE_MANAGER).first())
        assertEquals(listOf("Quiet Harbour"), recommended())

        // a recommended item is shown here, with its own recommendations
        @Suppress("UNCHECKED_CAST")
        val harbour = (TestHost.refreshes(SceneId.TV_VOD_DETAILS_SCENE_MANAGER).last() as GList<GenericItem>)[0]!!
        details.onVodItemClicked(harbour)
        // After a recommended item is clicked, the second-to-last refresh is the item and the last
        // is its recommendations. The item is therefore sent before its list.
        assertSame(harbour.data, TestHost.refreshes(SceneId.TV_VOD_DETAILS_SCENE_MANAGER).let { it[it.size - 2] })
        assertEquals(listOf("The Long Road"), recommended())
        val item = harbour.data as Vod

        // the wish list: its events reach the VOD screen's library
        assertEquals("404", ask { details.isInWishList(item, it) })
        // Before adding, the query gives 404. After adding, the VOD rows show only My Library
        // holding this title, and after removal no rows remain.
        assertEquals("ok", ask { details.onAddToWishListClicked(item, it) })
        assertEquals(listOf("MyLibrary" to listOf("Quiet Harbour")), TvVodSceneTest.titles(TvVodSceneTest.rows()))
        assertEquals("ok", ask { details.isInWishList(item, it) })
        assertEquals("ok", ask { details.onRemoveFromWishListClicked(item, it) })
        assertEquals(0, TvVodSceneTest.rows().vodItems.size())
        assertEquals("404", ask { details.isInWishList(item, it) })
        // Adding and removing also post events 68 and 69 to TestHost.events.
        assertTrue(TestHost.events.containsAll(listOf(68, 69)))

        // nothing is bought; the PIN is the active profile's
        assertEquals("402", ask { details.onCheckBuyStatus(item, it) })
        // Nothing is bought, so the buy check gives 402. With no active profile any PIN gives 404.
        // Once the profile is set, a wrong PIN gives 401 and its own PIN, stored as the Int 1234,
        // gives ok.
        assertEquals("404", ask { details.onPinCheck("1234", it) })
        val profile = DefaultProfile("", 1, "anna", "secret", 1234, "anna", "anna@example.com", 0, "Main Street 1", "Town", GList(), GList(), GList())
        // A throwaway Answer is used because setting the profile is not checked.
        CommonApplication.sdk.userProfileHandler!!.setActiveProfile(profile, Answer())
        assertEquals("401", ask { details.onPinCheck("1111", it) })
        assertEquals("ok", ask { details.onPinCheck("1234", it) })

        // the trailer plays in the player; BACK returns here, then to the VOD screen
        details.onTrailerButtonClicked(item)
        // The player's active item is the same Vod object, typed TRAILER.
        assertEquals(SceneId.TV_PLAYER_SCENE_MANAGER, world.getActive()!!.id)
        val played = CommonApplication.sdk.playerHandler!!.activePlayableItem!!
        assertEquals(PlayableItemType.TRAILER, played.itemType)
        assertSame(item, played.playableObject)
        assertTrue(TestHost.key(4))
        // The first BACK returns asynchronously, hence the wait. The second returns to the VOD
        // screen at once.
        TestHost.waitFor { world.getActive() === details }
        assertTrue(TestHost.key(4))
        assertSame(vod, world.getActive())
    }
}
