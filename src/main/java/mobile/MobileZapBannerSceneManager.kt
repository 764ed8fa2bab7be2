package mobile

import talrolix.Error
import listeners.AsyncDataReceiver
import unnamed.CommonApplication
import unnamed.CommonSceneManager
import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent
import world.Scene

class MobileZapBannerSceneManager : CommonSceneManager(102), MobileZapBannerSceneListener {

    init {
        isScreenFlowSecured = false;
    }

    override fun onSceneInitialized() {
        scene?.refresh(data!!.firstData)
    }

    override fun createScene() {
        InformationBus.submitEvent(CreateSceneRequestEvent(this, object : AsyncDataReceiver<Scene<*, *>> {
            override fun onFailed(error: Error?) {}
            override fun onReceive(data: Scene<*, *>) {
                scene = data
            }
        }))
    }

    override fun onBackPressed(): Boolean {
        CommonApplication.worldHandler!!.triggerAction(
                id, 6)
        return true
    }

}
