/*
 * Drives the mobile app from the home scene into the player info scene and checks its controls
 * against the SDK's player and prefs handlers. The test opens the first "on now" item, taps the
 * player's main layout to bring up the info scene, then runs play/pause, a delayed pause answer,
 * volume, mute, seek, settings and playlist in that order. For the delayed answer it swaps in a
 * player handler that holds the pause callback. It disposes that handler and puts the original
 * back before the next toggle, so every later step runs against the real handler.
 */
package mobile

import data_type.GLong
import handlers.PlayerHandler
import handlers.PrefsHandler
import listeners.AsyncReceiver
import listeners.AsyncDataReceiver
import mobile.entities.PlayerItem
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import talrolix.AudioTrack
import talrolix.PlayableItem
import talrolix.PlaybackSurface
import talrolix.PlaybackSurfaceContainer
import talrolix.PlayerState
import talrolix.SubtitleTrack
import unnamed.CommonApplication
import unnamed.CommonUtils
import unnamed.CommonWorldHandler.SceneId
import unnamed.TestHost

class MobilePlayerInfoTest {
    private val world = CommonApplication.worldHandler

    @Test
    fun playPauseVolumeMutePositionAndPlaylist() {
        TestHost.start(CommonApplication.AppType.MOBILE)
        // Managers are looked up only once the home scene is visible, since they are read straight
        // after start.
        TestHost.waitFor { world.isVisible(SceneId.MOBILE_HOME_SCENE_MANAGER) }
        val home = TestHost.manager(SceneId.MOBILE_HOME_SCENE_MANAGER) as MobileHomeSceneManager
        val handler = CommonApplication.sdk.playerHandler!!
        val prefs = CommonApplication.sdk.prefsHandler!!
        home.onContentClick(home.onNowContentItems[0])
        (TestHost.manager(SceneId.MOBILE_PLAYER_SCENE_MANAGER) as MobilePlayerSceneManager).onMainLayoutClicked()
        val info = TestHost.manager(SceneId.MOBILE_PLAYER_INFO_SCENE_MANAGER) as MobilePlayerInfoSceneManager
        assertTrue(world.isVisible(SceneId.MOBILE_PLAYER_INFO_SCENE_MANAGER))
        // The info scene must have been refreshed with at least one PlayerItem by the time it is
        // visible.
        assertTrue(TestHost.refreshes(SceneId.MOBILE_PLAYER_INFO_SCENE_MANAGER).any { it is PlayerItem })

        // Two clicks toggle PAUSE then PLAY, so these asserts depend on playback being in PLAY
        // when the info scene opens.
        info.onPausePlayClicked()
        assertEquals(PlayerState.PAUSE, handler.playerState)
        info.onPausePlayClicked()
        assertEquals(PlayerState.PLAY, handler.playerState)

        // a pause that answers later: the button shows the state it answered with
        val answers = mutableListOf<AsyncReceiver>()
        // Only pause is overridden, and it stores the callback without answering, so the click's
        // result arrives only when the test answers it.
        CommonApplication.sdk.playerHandler = object : PlayerHandler<PlayableItem, PlaybackSurface<*>, PlaybackSurfaceContainer<*>, AudioTrack, SubtitleTrack>() {
            override fun pause(callback: AsyncReceiver) {
                answers.add(callback)
            }
        }
        info.onPausePlayClicked()
        // single() fails unless the click called pause exactly once.
        answers.single().onSuccess()
        // After the held pause succeeds, the latest Boolean refresh of the info scene is false.
        assertEquals(false, TestHost.refreshes(SceneId.MOBILE_PLAYER_INFO_SCENE_MANAGER).last { it is Boolean })
        CommonApplication.sdk.playerHandler!!.dispose()
        CommonApplication.sdk.playerHandler = handler
        // With the real handler restored, the next click makes the latest Boolean refresh true
        // again.
        info.onPausePlayClicked()
        assertEquals(true, TestHost.refreshes(SceneId.MOBILE_PLAYER_INFO_SCENE_MANAGER).last { it is Boolean })

        info.setPlayerVolume(7)
        assertEquals(7, info.getCurrentPlayerVolume())
        // The volume is also written to prefs under VOLUME; the default 0 is returned only if
        // nothing was stored, so 7 shows the write happened.
        assertEquals(7, prefs.getValue(PrefsHandler.VOLUME, 0))
        info.setPlayerMute(true)
        assertTrue(info.isPlayerMuted)

        var position: GLong? = null
        info.seek(GLong("0"))
        // The assert after this call needs the receiver to be called before
        // getPlayerCurrentPosition returns.
        info.getPlayerCurrentPosition(object : AsyncDataReceiver<GLong> {
            override fun onReceive(data: GLong) {
                position = data
            }

            // A failure is ignored, which leaves position null and fails the next assert.
            override fun onFailed(error: talrolix.Error?) {}
        })
        assertTrue(position != null)
        info.onSettingClicked()
        assertEquals(CommonUtils.OPEN_PLATFORM_SETTINGS, TestHost.events.last())

        // the playlist: the channels to pick from
        info.onPlayListClicked()
        assertTrue(world.isVisible(SceneId.MOBILE_CHANNEL_LIST_SCENE_MANAGER))
        // The playlist replaces the info scene with the channel list rather than opening on top of
        // it.
        assertTrue(!world.isVisible(SceneId.MOBILE_PLAYER_INFO_SCENE_MANAGER))
    }
}
