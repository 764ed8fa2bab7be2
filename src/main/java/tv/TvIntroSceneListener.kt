/*
 * Exposes the intro's three readiness flags and an animation-end callback to the intro scene.
 */
package tv

import world.SceneListener

interface TvIntroSceneListener : SceneListener {
    fun getIsAppInitalized(): Boolean
    fun getIsAdminPannelInitalized(): Boolean
    fun getIsIntroFinished(): Boolean
    fun onAnimationEnd()
}
