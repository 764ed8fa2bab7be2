/*
 * Marker listener for the search results scene. It adds no calls beyond SceneListener.
 */
package tv

import world.SceneListener

interface TvSearchResultsSceneListener : SceneListener {
}
