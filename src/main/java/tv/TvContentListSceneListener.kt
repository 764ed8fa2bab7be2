/*
 * Callbacks a content list scene sends its manager: clicks, long clicks, current channel.
 */
package tv

import unnamed.GenericItem

import world.SceneListener

interface TvContentListSceneListener : SceneListener {

    fun onItemClicked(genericItem: GenericItem?)
    fun onLongItemClicked(genericItem: GenericItem?)
    fun requestCurrentPlayingChannel()

}
