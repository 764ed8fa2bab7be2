/*
 * Declares the player scene's calls into its manager, from data arrival to event loading.
 */
package mobile

import world.SceneListener

interface MobilePlayerSceneListener : SceneListener {
    fun onDataReceived()
    fun onChannelDown()
    fun onChannelUp()
    fun onMainLayoutClicked()
    fun onVolumeKeysPressed()
    fun loadEvents()
}
