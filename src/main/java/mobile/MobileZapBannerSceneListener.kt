/*
 * Marks the zap banner scene as a plain SceneListener with no extra callbacks.
 */
package mobile

import world.SceneListener

interface MobileZapBannerSceneListener : SceneListener
