/*
 * Drives the live scene. The screen flow is marked unsecured, the scene is requested through the
 * information bus and kept once delivered, and initialization does nothing further.
 */
package mobile

import talrolix.Error
import listeners.AsyncDataReceiver
import unnamed.CommonSceneManager
import unnamed.CommonWorldHandler
import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent
import world.Scene

class MobileLiveSceneManager : CommonSceneManager(CommonWorldHandler.SceneId.MOBILE_LIVE_SCENE_MANAGER),
    MobileLiveSceneListener {
    init {
        isScreenFlowSecured = false
    }

    override fun onSceneInitialized() {
    }

    override fun createScene() {
        InformationBus.submitEvent(CreateSceneRequestEvent(this,
            object : AsyncDataReceiver<Scene<*, *>> {
                override fun onReceive(data: Scene<*, *>) {
                    this@MobileLiveSceneManager.scene = data
                }

                // A failed creation is ignored, leaving scene unset.
                override fun onFailed(error: Error?) {
                }
            }))
    }
}
