/*
 * Declares the search scene's listener. It adds one call that takes the query text and reports the
 * result asynchronously to the given receiver.
 */
package tv

import listeners.AsyncDataReceiver
import world.SceneListener

interface TvSearchSceneListener : SceneListener {

    fun onSearchQuery(
        query: String,
        callback: AsyncDataReceiver<Any>
    )
}
