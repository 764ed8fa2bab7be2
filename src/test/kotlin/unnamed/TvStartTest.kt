/*
 * Starts the TV app and checks that the intro stays up, with app and admin panel initialised,
 * until its animation ends. Afterwards the intro is gone and live is visible. The channel stored
 * as active, index 2, is playing, and the zap banner has been refreshed exactly once, with that
 * channel.
 */
package unnamed

import handlers.PrefsHandler
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import tv.TvIntroSceneManager
import unnamed.CommonWorldHandler.SceneId

class TvStartTest {
    @Test
    fun introGivesWayToLiveOnceInitialisedThemedAndAnimatedAndLiveTunesTheRememberedChannel() {
        TestHost.start(CommonApplication.AppType.TV)
        val world = CommonApplication.worldHandler
        val intro = TestHost.manager(SceneId.TV_INTRO_SCENE_MANAGER) as TvIntroSceneManager
        assertTrue(intro.isAppInitalized && intro.isAdminPannelInitalized)
        assertTrue(world.isVisible(SceneId.TV_INTRO_SCENE_MANAGER))
        assertFalse(world.isVisible(SceneId.TV_LIVE_SCENE_MANAGER))

        // Stored before onAnimationEnd; the assertions below expect index 2 to be the tuned
        // channel.
        CommonApplication.sdk.prefsHandler!!.storeValue(PrefsHandler.ACTIVE_CHANNEL_TAG, 2)
        intro.onAnimationEnd()
        assertFalse(world.isVisible(SceneId.TV_INTRO_SCENE_MANAGER) || world.isHidden(SceneId.TV_INTRO_SCENE_MANAGER))
        assertTrue(world.isVisible(SceneId.TV_LIVE_SCENE_MANAGER))
        val channel = CommonApplication.sdk.tvHandler!!.getChannelByIndex(2)!!
        assertEquals(channel, CommonApplication.sdk.playerHandler!!.activePlayableItem!!.playableObject)
        assertTrue(world.isVisible(SceneId.TV_ZAP_BANNER_SCENE_MANAGER))
        assertEquals(listOf<Any?>(channel), TestHost.refreshes(SceneId.TV_ZAP_BANNER_SCENE_MANAGER))
    }
}
