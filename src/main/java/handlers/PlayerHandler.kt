/*
 * Keeps the state of a player without showing any picture: the active item, player state, speed
 * and selected tracks, and a position computed from the system clock. The position is an anchor
 * pair, startPosition and startTime. Each pause, resume, seek, stop or speed change first calls
 * markPosition, which folds the time elapsed since the anchor into startPosition, and only then
 * changes state. getPositionMs can then extrapolate from the anchor at the current speed. The
 * duration and tracks come from the item's Vod, Recording or TvChannel object. A
 * PlayerEventListener is registered on the InformationBus at construction and unregistered by
 * dispose.
 */
package handlers

import api.HandlerAPI
import api.PlayerAPI

import talrolix.AudioTrack
import talrolix.Error
import talrolix.PlayableItem
import talrolix.PlaybackSurface
import talrolix.PlaybackSpeed
import talrolix.PlaybackSurfaceContainer
import talrolix.PlayerState
import talrolix.Recording
import talrolix.SubtitleTrack
import talrolix.TvChannel
import talrolix.Vod

import data_type.GList
import data_type.GLong

import handlers.handler_listeners.PlayerEventListener

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import utils.information_bus.InformationBus

open class PlayerHandler<
        T : PlayableItem,
        V : PlaybackSurface<*>,
        W : PlaybackSurfaceContainer<*>,
        A : AudioTrack,
        S : SubtitleTrack> : HandlerAPI, PlayerAPI<T, V, W, A, S> {

    /**
     * Created and registered in init, so every constructed handler is on the bus even if setup is
     * never called.
     */
    var eventListener: PlayerEventListener
    var activePlayableItem: T? = null
    var playbackWidth = -1
    var playbackHeight = -1
    var playerState = PlayerState.STOP
    var playbackSpeed = PlaybackSpeed.FORWARD_X1
    var activeAudioTrack: A? = null
    var activeSubtitleTrack: S? = null

    // Position (ms) reached at the last play/pause/resume/seek/speed change, and the clock time of it
    private var startPosition = 0L
    /**
     * Wall-clock milliseconds at which startPosition was last set.
     */
    private var startTime = 0L

    init {
        eventListener = PlayerEventListener(this)
        InformationBus.registerEventListener(eventListener)
    }

    override fun setup() {
        // The picture is the host's device: the handler keeps the playback state only
    }

    override fun dispose() {
        InformationBus.unregisterEventListener(eventListener)
    }

    override fun setPlaybackView(vararg views: V?) {
        TODO("Not yet implemented")
    }

    override fun setPlaybackViewContainer(vararg views: W?) {
        TODO("Not yet implemented")
    }

    override fun play(playableItem: PlayableItem, callback: AsyncReceiver) {
        // play starts a fresh anchor at the item's own start position and resets the speed to x1.
        // It selects the channel's first audio track, or null when the item is neither a channel
        // nor a recording, and clears the subtitle.
        activePlayableItem = playableItem as T
        playerState = PlayerState.PLAY
        playbackSpeed = PlaybackSpeed.FORWARD_X1
        startPosition = playableItem.playbackStartPosition.value.toLong()
        startTime = System.currentTimeMillis()
        activeAudioTrack = getTrackChannel()?.audioTracks?.get(0) as A?
        activeSubtitleTrack = null
        callback.onSuccess()
    }

    override fun stop(callback: AsyncReceiver) {
        // Marking before leaving PLAY freezes the reached position, since getPositionMs returns
        // startPosition in any other state.
        markPosition()
        playerState = PlayerState.STOP
        callback.onSuccess()
    }

    override fun pause(callback: AsyncReceiver) {
        if (activePlayableItem == null) return callback.onFailed(Error(404, "No playable item."))
        // The mark must come while still in PLAY, so the time played so far is counted before the
        // position freezes.
        markPosition()
        playerState = PlayerState.PAUSE
        callback.onSuccess()
    }

    override fun resume(callback: AsyncReceiver) {
        if (activePlayableItem == null) return callback.onFailed(Error(404, "No playable item."))
        // Marking while paused keeps startPosition but moves startTime to now, so the paused
        // interval is not counted as playback.
        markPosition()
        playerState = PlayerState.PLAY
        callback.onSuccess()
    }

    override fun seek(positionMs: GLong, isRelative: Boolean, callback: AsyncReceiver) {
        if (activePlayableItem == null) return callback.onFailed(Error(404, "No playable item."))
        markPosition()
        // Example: at 10000 ms, a relative seek of -3000 gives 7000 and an absolute seek of 7000
        // gives 7000. A relative seek of -20000 gives -10000, which clampPosition turns into 0.
        startPosition = if (isRelative) startPosition + positionMs.value.toLong() else positionMs.value.toLong()
        startPosition = clampPosition(startPosition)
        callback.onSuccess()
    }

    override fun setSpeed(speed: Int, callback: AsyncReceiver) {
        // Anchoring first means time already played is counted at the old speed's factor, and only
        // later time at the new one.
        markPosition()
        playbackSpeed = speed
        callback.onSuccess()
    }

    override fun getSpeed(callback: AsyncDataReceiver<Int>) {
        callback.onReceive(playbackSpeed)
    }

    override fun speedUp(callback: AsyncReceiver) {
        // The speed constant goes up by one, capped at FORWARD_X64; slowDown mirrors this down to
        // BACKWARD_X64.
        setSpeed(minOf(playbackSpeed + 1, PlaybackSpeed.FORWARD_X64), callback)
    }

    override fun slowDown(callback: AsyncReceiver) {
        setSpeed(maxOf(playbackSpeed - 1, PlaybackSpeed.BACKWARD_X64), callback)
    }

    override fun getDuration(callback: AsyncDataReceiver<GLong>) {
        callback.onReceive(GLong(getDurationMs().toString()))
    }

    override fun getPosition(callback: AsyncDataReceiver<GLong>) {
        callback.onReceive(GLong(getPositionMs().toString()))
    }

    override fun getPlayableItem(callback: AsyncDataReceiver<T>) {
        if (activePlayableItem != null) callback.onReceive(activePlayableItem!!)
        else callback.onFailed(Error(404, "No playable item."))
    }

    override fun getState(callback: AsyncDataReceiver<Int>) {
        callback.onReceive(playerState)
    }

    override fun reset(callback: AsyncReceiver) {
        // Speed and the selected tracks are left unchanged; with the state at STOP, the position
        // reads 0.
        activePlayableItem = null
        playerState = PlayerState.STOP
        startPosition = 0
        callback.onSuccess()
    }

    override fun getAudioTracks(callback: AsyncDataReceiver<GList<AudioTrack>>) {
        // An item without a channel yields an empty list, not a failure.
        callback.onReceive(getTrackChannel()?.audioTracks ?: GList())
    }

    override fun getActiveAudioTrack(callback: AsyncDataReceiver<A>) {
        if (activeAudioTrack != null) callback.onReceive(activeAudioTrack!!)
        else callback.onFailed(Error(404, "No audio track."))
    }

    override fun setActiveAudioTrack(track: A, callback: AsyncReceiver) {
        activeAudioTrack = track
        callback.onSuccess()
    }

    override fun getSubtitleTracks(callback: AsyncDataReceiver<GList<SubtitleTrack>>) {
        callback.onReceive(getTrackChannel()?.subtitleTracks ?: GList())
    }

    override fun getActiveSubtitleTrack(callback: AsyncDataReceiver<S>) {
        if (activeSubtitleTrack != null) callback.onReceive(activeSubtitleTrack!!)
        else callback.onFailed(Error(404, "No subtitle track."))
    }

    override fun setActiveSubtitleTrack(track: S, callback: AsyncReceiver) {
        activeSubtitleTrack = track
        callback.onSuccess()
    }

    override fun getVideoRepresentations(callback: AsyncDataReceiver<GList<Int>>) {
        TODO("Not yet implemented")
    }

    override fun getActiveVideoRepresentation(callback: AsyncDataReceiver<Int>) {
        TODO("Not yet implemented")
    }

    override fun setActiveVideoRepresentation(track: Int, callback: AsyncReceiver?) {
        TODO("Not yet implemented")
    }

    // The position advances with the clock while playing, by the speed's factor (x1, x2 ... backwards below PAUSE)
    private fun getPositionMs(): Long {
        // Example: two steps above FORWARD_X1 the factor is 1 shl 2 = 4, so 5000 ms after an
        // anchor at 1000 the position is 21000. At BACKWARD_X1 the factor is -1, and each step
        // lower doubles it.
        if (playerState != PlayerState.PLAY) return startPosition
        val factor = when {
            playbackSpeed >= PlaybackSpeed.FORWARD_X1 -> 1L shl (playbackSpeed - PlaybackSpeed.FORWARD_X1)
            playbackSpeed == PlaybackSpeed.PAUSE -> 0L
            else -> -(1L shl (PlaybackSpeed.BACKWARD_X1 - playbackSpeed))
        }
        // clampPosition keeps the result at 0 or above, and no greater than the duration when one
        // is known.
        return clampPosition(startPosition + (System.currentTimeMillis() - startTime) * factor)
    }

    private fun markPosition() {
        startPosition = getPositionMs()
        startTime = System.currentTimeMillis()
    }

    private fun clampPosition(position: Long): Long {
        val duration = getDurationMs()
        // A duration of 0 means no known duration, as for a live channel, so only the lower bound
        // of 0 applies.
        return if (position < 0) 0 else if (duration > 0 && position > duration) duration else position
    }

    // A live channel has no duration
    private fun getDurationMs(): Long {
        // A Vod's seconds are converted to milliseconds, while a Recording's duration value is
        // used as it stands.
        return when (val item = activePlayableItem?.playableObject) {
            is Vod -> item.durationSec * 1000L
            is Recording<*, *, *> -> item.duration.value.toLong()
            else -> 0L
        }
    }

    // The tracks of a channel or of a recording's channel
    private fun getTrackChannel(): TvChannel? {
        // For a recording, the audio and subtitle tracks are those of the channel it was recorded
        // from.
        return when (val item = activePlayableItem?.playableObject) {
            is TvChannel -> item
            is Recording<*, *, *> -> item.tvChannel
            else -> null
        }
    }
}
