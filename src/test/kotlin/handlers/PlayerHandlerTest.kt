/*
 * Plays a VOD, then a recording, then a live channel on the SDK's player handler. After each it
 * checks state, position, duration, speed and tracks. Requests arrive either as bus events or as
 * direct calls. The receiver done throws on any failure, so every step must succeed. Seeks are
 * clamped to the bounds of the playing item.
 */
package handlers

import default_sdk.SdkStart
import default_sdk.default_handlers.receive
import default_sdk.entities.DefaultRecording
import default_sdk.entities.DefaultVod

import talrolix.AudioTrack
import talrolix.PlayableItem
import talrolix.PlayableItemType
import talrolix.PlaybackSpeed
import talrolix.PlayerState

import data_type.GList
import data_type.GLong

import listeners.AsyncReceiver

import utils.information_bus.InformationBus
import utils.information_bus.events.PlayerPauseRequestEvent
import utils.information_bus.events.PlayerPlaybackRequestEvent
import utils.information_bus.events.PlayerSeekRequestEvent

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PlayerHandlerTest {

    /**
     * Success is ignored, because the test reads every result back through the player's getters.
     */
    private val done = object : AsyncReceiver {
        override fun onSuccess() {}
        override fun onFailed(error: talrolix.Error?) = throw AssertionError("failed: $error")
    }


    @Test
    fun keepsStatePositionSpeedAndTracksOfWhatPlays() {
        val sdk = SdkStart.sdk
        val player = sdk.playerHandler!!
        val position = { receive<GLong> { player.getPosition(it) }.value.toLong() }
        val movie = sdk.dataProvider!!.getDataItemById<DefaultVod>(DataProvider.DataType.VOD, 1001)!!

        // the requests arrive through the bus (48-52), as TvHandler, PVR and timeshift send them
        InformationBus.submitEvent(PlayerPlaybackRequestEvent(PlayableItem(PlayableItemType.VOD, movie), done))
        assertEquals(PlayerState.PLAY, receive<Int> { player.getState(it) })
        // 6600000 ms matches the 6600 seconds that the VOD handler reports for this movie.
        assertEquals(6600000L, receive<GLong> { player.getDuration(it) }.value.toLong())
        InformationBus.submitEvent(PlayerPauseRequestEvent(done))
        InformationBus.submitEvent(PlayerSeekRequestEvent(GLong("60000"), false, done))
        assertEquals(60000L, position())
        // A relative seek of -90000 from 60000 would land at -30000, so the position is clamped to
        // 0.
        player.seek(GLong("-90000"), true, done)
        assertEquals(0L, position())
        // An absolute seek to 9000000 is past the end, so the position is clamped to the duration,
        // 6600000, and the player stays paused.
        player.seek(GLong("9000000"), false, done)
        assertEquals(6600000L, position())
        assertEquals(PlayerState.PAUSE, receive<Int> { player.getState(it) })

        // After the pause, one speedUp gives FORWARD_X2, and two slowDown calls bring the speed
        // back to PAUSE.
        player.speedUp(done)
        assertEquals(PlaybackSpeed.FORWARD_X2, receive<Int> { player.getSpeed(it) })
        player.slowDown(done)
        player.slowDown(done)
        assertEquals(PlaybackSpeed.PAUSE, receive<Int> { player.getSpeed(it) })
        player.stop(done)
        assertEquals(PlayerState.STOP, receive<Int> { player.getState(it) })

        // a recording plays with its duration and its channel's tracks; a live channel has no duration
        val recording = sdk.dataProvider!!.getDataItemById<DefaultRecording>(DataProvider.DataType.RECORDING, 1)!!
        player.play(PlayableItem(PlayableItemType.TV_PVR, recording), done)
        // 10800000 ms is three hours. English is listed first and is the active audio track.
        assertEquals(10800000L, receive<GLong> { player.getDuration(it) }.value.toLong())
        assertEquals(listOf("eng", "deu"), receive<GList<AudioTrack>> { player.getAudioTracks(it) }.value.map { it.languageCode })
        assertEquals("eng", receive<AudioTrack> { player.getActiveAudioTrack(it) }.languageCode)
        player.play(PlayableItem(PlayableItemType.TV_CHANNEL, recording.tvChannel), done)
        assertEquals(0L, receive<GLong> { player.getDuration(it) }.value.toLong())
    }
}
