/*
 * Adds the channel zapping, list, info banner and OK-key callbacks to SceneListener.
 */
package tv

import world.SceneListener

interface TvZapBannerSceneListener : SceneListener {
    fun onChannelUp()
    fun onChannelDown()
    fun showChannelsList()
    fun showInfoBanner()
    fun onOkPressed()
}
