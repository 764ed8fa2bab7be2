/*
 * Lets the player info scene report clicks to its manager, read and change volume and mute, read
 * position and duration through callbacks, and seek.
 */
package mobile

import data_type.GLong
import listeners.AsyncDataReceiver
import world.SceneListener

interface MobilePlayerInfoSceneListener : SceneListener {
    fun onMainLayoutClicked()
    fun onSettingClicked()
    fun onPlayListClicked()
    fun onCastClicked()

    fun onPausePlayClicked()

    fun getCurrentPlayerVolume(): Int

    fun setPlayerVolume(volume: Int)

    fun setPlayerMute(mute: Boolean?)

    val isPlayerMuted: Boolean

    fun getPlayerCurrentPosition(callback: AsyncDataReceiver<GLong>)

    fun getPlayerDuration(callback: AsyncDataReceiver<GLong>)

    fun seek(position: GLong)
}
