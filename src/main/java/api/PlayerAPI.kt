/*
 * Controls one media player: surfaces to render into, playback commands, speed, position and
 * duration, state, and the choice of audio, subtitle and video representation tracks. Apart from
 * the two surface setters, every method reports through a callback, and only
 * setActiveVideoRepresentation allows that callback to be null.
 */
package api

import talrolix.AudioTrack
import talrolix.PlayableItem
import talrolix.PlaybackSurface
import talrolix.PlaybackSurfaceContainer
import talrolix.SubtitleTrack

import data_type.GList
import data_type.GLong

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

interface PlayerAPI<T: PlayableItem, V: PlaybackSurface<*>, W: PlaybackSurfaceContainer<*>, A: AudioTrack, S: SubtitleTrack> {
    // TODO: Write more methods
    // TODO: Design data types here
    // TODO: Managing tracks, setting tracks, setting speed, getting properties, etc...

    fun setPlaybackView(vararg views: V?)
    fun setPlaybackViewContainer(vararg views: W?)

    /**
     * Takes any PlayableItem, not only the player's own item type that getPlayableItem returns.
     */
    fun play(playableItem: PlayableItem, callback: AsyncReceiver)
    fun stop(callback: AsyncReceiver)
    fun pause(callback: AsyncReceiver)
    fun resume(callback: AsyncReceiver)
    fun seek(positionMs: GLong, isRelative: Boolean, callback: AsyncReceiver)

    fun setSpeed(speed: Int, callback: AsyncReceiver)
    fun getSpeed(callback: AsyncDataReceiver<Int>)

    fun speedUp(callback: AsyncReceiver)
    fun slowDown(callback: AsyncReceiver)

    fun getDuration(callback: AsyncDataReceiver<GLong>)
    fun getPosition(callback: AsyncDataReceiver<GLong>)
    fun getPlayableItem(callback: AsyncDataReceiver<T>)

    fun getState(callback: AsyncDataReceiver<Int>)

    fun reset(callback: AsyncReceiver)

    /**
     * Track lists hold the base AudioTrack and SubtitleTrack types, while the active-track methods
     * use the player's own track types.
     */
    fun getAudioTracks(callback: AsyncDataReceiver<GList<AudioTrack>>)
    fun getActiveAudioTrack(callback: AsyncDataReceiver<A>)
    fun setActiveAudioTrack(track: A, callback: AsyncReceiver)

    fun getSubtitleTracks(callback: AsyncDataReceiver<GList<SubtitleTrack>>)
    fun getActiveSubtitleTrack(callback: AsyncDataReceiver<S>)
    fun setActiveSubtitleTrack(track: S, callback: AsyncReceiver)

    fun getVideoRepresentations(callback: AsyncDataReceiver<GList<Int>>)
    fun getActiveVideoRepresentation(callback: AsyncDataReceiver<Int>)
    fun setActiveVideoRepresentation(track: Int, callback: AsyncReceiver?)
}
