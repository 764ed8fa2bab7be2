/*
 * Lists what the live TV scene asks its manager to do: tune, step channels and open other scenes.
 */
package tv

import talrolix.TvChannel

import world.SceneListener

interface TvLiveSceneListener : SceneListener {
    fun playUrl(tvChannel: TvChannel)
    fun channelUp()
    fun channelDown()
    fun showChannelsList()
    fun showInfoBanner()
    fun showHomeScene()
    fun showGuideScene()
    fun showContentList()
}
