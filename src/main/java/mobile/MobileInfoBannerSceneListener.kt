/*
 * Adds no members to SceneListener; it only names the info banner's listener type.
 */
package mobile

import world.SceneListener

interface MobileInfoBannerSceneListener : SceneListener {
}
