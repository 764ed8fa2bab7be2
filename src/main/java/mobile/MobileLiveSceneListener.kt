/*
 * Adds no members to SceneListener; it only names the live scene's listener type.
 */
package mobile

import world.SceneListener

interface MobileLiveSceneListener : SceneListener
