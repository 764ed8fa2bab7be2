/*
 * Plays a VOD trailer and checks the player scene's controls. The trailer is opened from the first
 * movie's details, and the player must report its duration and trick mode support. Play/pause,
 * frame seek, next/previous, stop, fast forward, rewind and settings are then tried. Finally, a
 * seek near the end must hand playback back to a live channel and return to the details screen.
 * Progress refreshes must stop after that.
 */
package tv

import data_type.GLong
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import talrolix.Error
import talrolix.PlaybackSpeed
import talrolix.PlayerState
import talrolix.TvChannel
import unnamed.CommonApplication
import unnamed.CommonUtils
import unnamed.CommonWorldHandler.SceneId
import unnamed.TestHost
import zenmeBex.PlayerVideoItem

class TvPlayerSceneTest {
    /**
     * A getter, so each use reads the SDK's current player handler.
     */
    private val player get() = CommonApplication.sdk.playerHandler!!

    /**
     * Returns -1 if the callback fails or has not answered by the time it returns. Otherwise it
     * truncates milliseconds to whole seconds, so 710999 ms gives 710.
     */
    private fun positionSec(): Long {
        var position = -1L
        player.getPosition(object : AsyncDataReceiver<GLong> {
            override fun onReceive(data: GLong) { position = data.value.toLong() / 1000 }
            override fun onFailed(error: Error?) {}
        })
        return position
    }

    @Test
    fun playerPlaysTheTrailerWithItsControlsAndReturnsToLiveAndTheDetailsAtTheEnd() {
        TestHost.start(CommonApplication.AppType.TV)
        (TestHost.manager(SceneId.TV_INTRO_SCENE_MANAGER) as TvIntroSceneManager).onAnimationEnd()
        // Key 4, as in TvVodSceneTest.start, closes the banner before VOD is opened.
        TestHost.key(4)
        val world = CommonApplication.worldHandler
        TvVodSceneTest.openVod().onVodItemClicked(TvVodSceneTest.rows().vodItems[0]!!.genericItems[0]!!)
        val details = world.getActive() as TvVodDetailsSceneManager
        details.onTrailerButtonClicked(TestHost.refreshes(SceneId.TV_VOD_DETAILS_SCENE_MANAGER).first() as talrolix.Vod)
        val manager = world.getActive() as TvPlayerSceneManager
        val refreshes = TestHost.refreshes(SceneId.TV_PLAYER_SCENE_MANAGER)
        // it plays what it was handed and reports the duration (Fast Pursuit: 7200 s), then the progress
        assertEquals(PlayerState.PLAY, player.playerState)
        TestHost.waitFor { refreshes.any { it is PlayerVideoItem } }
        // The duration is reported as a string of seconds.
        assertEquals("7200", (refreshes.first { it is PlayerVideoItem } as PlayerVideoItem).duration.value)
        assertTrue(manager.hasTrickModeSupport())

        manager.onPlayPause()
        assertEquals(PlayerState.PAUSE, player.playerState)
        manager.onPlayPause()
        assertEquals(PlayerState.PLAY, player.playerState)

        // frames are 7 s apart; next/previous move 10 s from where it plays
        manager.onFrameClick(100)
        // Frame 100 × 7 s is 700 s. Next adds 10 s to reach 710, and previous takes it back to
        // 700.
        assertEquals(700, positionSec())
        // the progress shows the position in seconds
        manager.onPlayPause()
        // Playback resumes briefly until the progress metadata reaches 700 s. A missing or
        // unparseable realPosition counts as 0.
        TestHost.waitFor { (manager.progressBarMetadata?.realPosition?.toDoubleOrNull() ?: 0.0) >= 700 }
        manager.onPlayPause()
        manager.requestCurrentFramePosition()
        // The frame index is refreshed: 700 s / 7 s is frame 100.
        assertEquals(100, refreshes.last())
        manager.onNext()
        assertEquals(710, positionSec())
        manager.onPrevious()
        assertEquals(700, positionSec())
        // stopped and played again, the video keeps its duration
        manager.onStop()
        manager.onPlayPause()
        manager.onNext()
        assertEquals(710, positionSec())

        val noop = object : AsyncReceiver {
            override fun onSuccess() {}
            override fun onFailed(error: Error?) {}
        }
        // factor keeps the last value delivered by getPlaybackSpeedFactor, which takes the
        // PlaybackSpeed object itself.
        var factor = 0
        val factorReceiver = object : AsyncDataReceiver<Int> {
            override fun onReceive(data: Int) { factor = data }
            override fun onFailed(error: Error?) {}
        }
        manager.onFastForward(noop)
        manager.getPlaybackSpeedFactor(PlaybackSpeed, factorReceiver)
        // One fast forward gives factor 2, and three rewinds from there give -1.
        assertEquals(2, factor)
        manager.onRewind(noop)
        manager.onRewind(noop)
        manager.onRewind(noop)
        manager.getPlaybackSpeedFactor(PlaybackSpeed, factorReceiver)
        assertEquals(-1, factor)
        manager.onFastForward(noop)
        manager.onFastForward(noop)

        manager.onSettings()
        // Settings is reported through TestHost.events rather than by a scene change.
        assertEquals(CommonUtils.OPEN_PLATFORM_SETTINGS, TestHost.events.last())

        // the end of the video is detected: live playback and the details screen come back, the progress stops
        player.seek(GLong("7198000"), false, noop)
        TestHost.waitFor { !world.isVisible(SceneId.TV_PLAYER_SCENE_MANAGER) && world.getActive() === details }
        assertTrue(player.activePlayableItem!!.playableObject is TvChannel)
        // After the end, the refresh count must not grow over 1.5 s. The player scene is left
        // neither visible nor hidden.
        val shown = refreshes.size
        Thread.sleep(1500)
        assertEquals(shown, refreshes.size)
        assertFalse(world.isHidden(SceneId.TV_PLAYER_SCENE_MANAGER))
    }
}
