/*
 * Playback callbacks a player controller raises; several actions take an AsyncReceiver, and state
 * queries return their answer through an AsyncDataReceiver.
 */
package world.widget.custom.player_controller

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver
import world.widget.GWidgetListener

interface GPlayerControllerListener : GWidgetListener {

    fun onPlayPause(callback: AsyncReceiver?)

    fun onPlaybackEnded()

    fun onStop(callback: AsyncReceiver?)

    fun onNext()

    fun onPrevious()

    fun onFastForward(callback: AsyncReceiver?)

    fun onRewind(callback: AsyncReceiver?)
    fun getPlaybackSpeed(callback: AsyncDataReceiver<Int>)

    fun onSettings()

    fun getIsPlaying(callback: AsyncDataReceiver<Boolean>)

    /**
     * Returns its answer directly, unlike the other queries, which answer through receivers.
     */
    fun hasTrickModeSupport(): Boolean

    fun onFrameFocused(position: Int)

    fun onFrameClick(position: Int)

    /**
     * Takes a speed value, such as one delivered by getPlaybackSpeed, and returns its factor
     * through the callback.
     */
    fun getPlaybackSpeedFactor(playbackSpeed: Int, callback: AsyncDataReceiver<Int>)

    fun requestCurrentFramePosition()

    fun onTimeOut()

}
