/*
 * Ends the intro animation and drives the live scene. Zapping from live or from the zap banner
 * must retune the player and refresh the banner with the new channel. Every overlay opened from
 * live or from the banner must come up visible. Picking a channel's current EPG event must leave
 * live alone in history with that channel playing.
 */
package unnamed

import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import listeners.AsyncDataReceiver
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import talrolix.Error
import tv.TvIntroSceneListener
import tv.TvLiveSceneListener
import tv.TvZapBannerSceneListener
import unnamed.CommonWorldHandler.SceneId
import zenmeBex.ItemClickHelper

class TvLiveTest {
    private val world = CommonApplication.worldHandler
    /**
     * A getter, so the SDK's handler is looked up at each use and not when the class is
     * constructed.
     */
    private val tvHandler get() = CommonApplication.sdk.tvHandler!!

    private fun zapBanner() = TestHost.manager(SceneId.TV_ZAP_BANNER_SCENE_MANAGER) as TvZapBannerSceneListener

    // the channel the zap banner was last refreshed with, which the player plays
    private fun zapped(): DefaultTvChannel {
        // last() throws if the banner was never refreshed, and the assertion keeps the banner and
        // the player on the same channel.
        val channel = TestHost.refreshes(SceneId.TV_ZAP_BANNER_SCENE_MANAGER).last() as DefaultTvChannel
        assertEquals(channel, CommonApplication.sdk.playerHandler!!.activePlayableItem!!.playableObject)
        return channel
    }

    /**
     * The action must leave the scene with a view and visible; every scene but live is then
     * destroyed, so each call starts from live alone.
     */
    private fun opens(sceneId: Int, action: () -> Unit) {
        action()
        assertNotNull(TestHost.scene(sceneId)!!.view, "scene $sceneId")
        assertTrue(world.isVisible(sceneId), "scene $sceneId")
        world.destroyOtherExisting(SceneId.TV_LIVE_SCENE_MANAGER)
    }

    @Test
    fun liveZapsAndOpensItsOverlaysAndTheZapBannerActsOnItsChannel() {
        TestHost.start(CommonApplication.AppType.TV)
        (TestHost.manager(SceneId.TV_INTRO_SCENE_MANAGER) as TvIntroSceneListener).onAnimationEnd()
        val live = TestHost.manager(SceneId.TV_LIVE_SCENE_MANAGER) as TvLiveSceneListener
        assertEquals(tvHandler.getChannelByIndex(0), zapped())
        // Key 4 must be consumed, and it takes away the zap banner the first tune put up.
        assertTrue(TestHost.key(4))
        assertFalse(world.isVisible(SceneId.TV_ZAP_BANNER_SCENE_MANAGER))

        // Each zap moves one index from the last tuned channel: 0→1 from live, 1→2 and back to 1
        // from the banner, then 1→0 from live.
        live.channelUp()
        assertEquals(tvHandler.getChannelByIndex(1), zapped())
        zapBanner().onChannelUp()
        assertEquals(tvHandler.getChannelByIndex(2), zapped())
        zapBanner().onChannelDown()
        assertEquals(tvHandler.getChannelByIndex(1), zapped())
        TestHost.key(4)
        live.channelDown()
        assertEquals(tvHandler.getChannelByIndex(0), zapped())
        TestHost.key(4)

        opens(SceneId.TV_CHANNEL_LIST_SCENE_MANAGER) { live.showChannelsList() }
        opens(SceneId.TV_INFO_BANNER_SCENE_MANAGER) { live.showInfoBanner() }
        opens(SceneId.TV_HOME_SCENE_MANAGER) { live.showHomeScene() }
        opens(SceneId.TV_CONTENT_LIST_SCENE_MANAGER) { live.showContentList() }
        // Zaps first so the banner is up, then opens the overlay from the banner.
        opens(SceneId.TV_CHANNEL_LIST_SCENE_MANAGER) { live.channelUp(); zapBanner().showChannelsList() }
        opens(SceneId.TV_INFO_BANNER_SCENE_MANAGER) { live.channelUp(); zapBanner().showInfoBanner() }
        opens(SceneId.TV_HOME_SCENE_MANAGER) { live.channelUp(); zapBanner().onOkPressed() }
        assertFalse(world.isVisible(SceneId.TV_ZAP_BANNER_SCENE_MANAGER))

        // the event on now picked in a list: live alone again, its channel tuned, the zap banner on the event
        live.showChannelsList()
        val picked = tvHandler.getChannelByIndex(4)!!
        var event: DefaultTvEvent? = null
        CommonApplication.sdk.epgHandler!!.getCurrentEvent(picked, object : AsyncDataReceiver<DefaultTvEvent> {
            override fun onReceive(data: DefaultTvEvent) {
                event = data
            }

            override fun onFailed(error: Error?) {}
        })
        // event!! needs getCurrentEvent to have answered before returning; the click must tune
        // channel 4 by id and refresh the banner with the event itself.
        ItemClickHelper.resolveClickAction(event!!, null)
        assertEquals(listOf(SceneId.TV_LIVE_SCENE_MANAGER), world.getHistory().value.map { it.id })
        assertEquals(picked.id, (CommonApplication.sdk.playerHandler!!.activePlayableItem!!.playableObject as DefaultTvChannel).id)
        assertEquals(event, TestHost.refreshes(SceneId.TV_ZAP_BANNER_SCENE_MANAGER).last())
    }
}
