/*
 * Callbacks a for-you scene makes to its manager: clicks and long clicks on content items, and
 * checks for an already scheduled recording or reminder of an event.
 */
package tv

import default_sdk.entities.DefaultTvEvent
import listeners.AsyncDataReceiver
import unnamed.GenericItem
import world.SceneListener

interface TvForYouSceneListener : SceneListener {
    fun onContentItemClicked(genericItem: GenericItem?)
    fun onContentItemLongClicked(genericItem: GenericItem?)
    fun isAlreadyScheduledRecording(tvEvent: DefaultTvEvent?, callback: AsyncDataReceiver<*>?)
    fun isAlreadyScheduledReminder(tvEvent: DefaultTvEvent?, callback: AsyncDataReceiver<*>?)

}
