package mobile

import talrolix.Error
import listeners.AsyncDataReceiver
import unnamed.CommonApplication
import unnamed.CommonSceneManager
import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent
import world.Scene

class MobileInfoBannerSceneManager : CommonSceneManager(104),
    MobileInfoBannerSceneListener {
    init {
        setScreenFlowSecured(false);
    }

    override fun onSceneInitialized() {
        scene?.refresh(data!!.data_2)
    }

    public override fun onBackPressed(): Boolean {
        CommonApplication.worldHandler!!.triggerAction(
            getId(),
            6
        )
        return true
    }

    override fun createScene() {
        InformationBus.submitEvent<CreateSceneRequestEvent>(CreateSceneRequestEvent(this,
            object : AsyncDataReceiver<Scene<*, *>> {
                override fun onReceive(data: Scene<*, *>) {
                    this@MobileInfoBannerSceneManager.setScene(data)
                }

                override fun onFailed(error: Error?) {
                }
            }))
    }
}
