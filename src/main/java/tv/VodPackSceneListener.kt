/*
 * Marker interface adding no members to SceneListener for the VOD pack manager.
 */
package tv

import world.SceneListener

interface VodPackSceneListener : SceneListener {
}
