/*
 * Manages the mobile zap banner scene: it requests its scene through the information bus, shows
 * the first item of the scene data once the scene is initialized, and destroys itself on back.
 */
package mobile

import talrolix.Error
import listeners.AsyncDataReceiver
import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonWorldHandler
import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent
import world.Scene
import world.SceneManager

class MobileZapBannerSceneManager : CommonSceneManager(CommonWorldHandler.SceneId.MOBILE_ZAP_BANNER_SCENE_MANAGER), MobileZapBannerSceneListener {

    init {
        isScreenFlowSecured = false;
    }

    /**
     * The data!! requires this manager to be shown with scene data, and the ?. skips the refresh
     * while no scene has arrived yet.
     */
    override fun onSceneInitialized() {
        scene?.refresh(data!!.firstData)
    }

    /**
     * The scene is assigned asynchronously, and a failed request leaves it null.
     */
    override fun createScene() {
        InformationBus.submitEvent(CreateSceneRequestEvent(this, object : AsyncDataReceiver<Scene<*, *>> {
            override fun onFailed(error: Error?) {}
            override fun onReceive(data: Scene<*, *>) {
                scene = data
            }
        }))
    }

    /**
     * Returns true after requesting its own destruction.
     */
    override fun onBackPressed(): Boolean {
        CommonApplication.worldHandler!!.triggerAction(
                id, SceneManager.Action.DESTROY)
        return true
    }

}
