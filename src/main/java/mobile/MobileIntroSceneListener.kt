/*
 * Adds no members to SceneListener; it only names the intro's listener type.
 */
package mobile

import world.SceneListener

interface MobileIntroSceneListener : SceneListener
