/*
 * Drives the info banner scene with ID 104. It requests the scene through the information bus and
 * stores whatever scene comes back. Once initialized, it refreshes the scene with the first scene
 * data item, and it destroys itself on back press.
 */
package mobile

import talrolix.Error
import listeners.AsyncDataReceiver
import unnamed.CommonApplication
import unnamed.CommonSceneManager
import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent
import world.Scene
import world.SceneManager

class MobileInfoBannerSceneManager : CommonSceneManager(104),
    MobileInfoBannerSceneListener {
    init {
        isScreenFlowSecured = false;
    }

    override fun onSceneInitialized() {
        // Skipped while no scene has been delivered; data must already be set or !! throws.
        scene?.refresh(data!!.firstData)
    }

    public override fun onBackPressed(): Boolean {
        CommonApplication.worldHandler!!.triggerAction(
            id,
            SceneManager.Action.DESTROY
        )
        return true
    }

    override fun createScene() {
        InformationBus.submitEvent(CreateSceneRequestEvent(this,
            object : AsyncDataReceiver<Scene<*, *>> {
                override fun onReceive(data: Scene<*, *>) {
                    this@MobileInfoBannerSceneManager.scene = data
                }

                override fun onFailed(error: Error?) {
                }
            }))
    }
}
