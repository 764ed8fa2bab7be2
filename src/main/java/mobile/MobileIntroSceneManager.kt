package mobile

import talrolix.Error
import listeners.AsyncDataReceiver
import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonWorldHandler
import utils.information_bus.Event
import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent
import world.Scene
import world.SceneData

open class MobileIntroSceneManager : CommonSceneManager(CommonWorldHandler.SceneId.MOBILE_INTRO_SCENE_MANAGER),
    MobileIntroSceneListener {
    override fun onSceneInitialized() {
    }

    var isAppInitalized = false
    var isAdminPannelInitalized = true

    init {
        isScreenFlowSecured = false
        registerGenericEventListener(67)
        registerGenericEventListener(15)
    }

    override fun onEventReceived(event: Event?) {
        super.onEventReceived(event)
        if (event!!.type == 15) {
            isAppInitalized = true
        }

        if (event.type == 67) {
            isAdminPannelInitalized = true
        }


        if (this.isAppInitalized && isAdminPannelInitalized) {
            CommonApplication.worldHandler!!.triggerAction(
                id,
                6
            )
            CommonApplication.worldHandler!!.triggerActionWithData(
                CommonWorldHandler.SceneId.MOBILE_HOME_SCENE_MANAGER,
                1,
                SceneData(-1, -1, false)
            )
        }
    }

    override fun createScene() {
        InformationBus.submitEvent(CreateSceneRequestEvent(this,
            object : AsyncDataReceiver<Scene<*, *>> {
                override fun onReceive(data: Scene<*, *>) {
                    this@MobileIntroSceneManager.scene = data
                }

                override fun onFailed(error: Error?) {
                }
            }))
    }
}
