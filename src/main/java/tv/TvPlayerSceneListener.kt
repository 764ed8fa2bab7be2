/*
 * Callbacks a player scene makes to its manager for transport controls, trick-mode speed, frame
 * navigation by position and subtitle or audio checks. Speed and track queries answer through
 * AsyncReceiver or AsyncDataReceiver, while hasTrickModeSupport returns directly.
 */
package tv

import talrolix.PlaybackSpeed

import default_sdk.entities.DefaultTvChannel

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import world.SceneListener

interface TvPlayerSceneListener : SceneListener {
    fun onPlayPause()
    fun onStop()
    fun onNext()
    fun onPrevious()
    fun onFastForward(callback: AsyncReceiver?)
    fun onRewind(callback: AsyncReceiver?)
    fun hasTrickModeSupport(): Boolean
    fun getPlaybackSpeed(callback: AsyncDataReceiver<Int>)
    fun getPlaybackSpeedFactor(playbackSpeed: PlaybackSpeed?, callback: AsyncDataReceiver<Int>)
    fun onSettings()
    fun getIsPlaying()
    fun onFrameFocused(position: Int)
    fun onFrameClick(position: Int)
    fun requestCurrentFramePosition()
    fun isMultipleSubtitlesChannel(tvChannel: DefaultTvChannel?, callback: AsyncReceiver?)
    fun isMultipleAudioChannel(tvChannel: DefaultTvChannel?, callback: AsyncReceiver?)
}
