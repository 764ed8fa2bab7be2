/*
 * Holds the intro screen until the app reports it is ready. It listens on the bus for
 * APP_INITIALIZED and ADMIN_PANEL_UPDATED and records each as a flag. Once both flags are true, it
 * destroys itself and shows the home scene with SceneData(-1, -1, false).
 */
package mobile

import talrolix.Error
import listeners.AsyncDataReceiver
import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonWorldHandler
import utils.information_bus.Event
import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent
import utils.information_bus.events.Events
import world.Scene
import world.SceneData
import world.SceneManager

open class MobileIntroSceneManager : CommonSceneManager(CommonWorldHandler.SceneId.MOBILE_INTRO_SCENE_MANAGER),
    MobileIntroSceneListener {
    override fun onSceneInitialized() {
    }

    var isAppInitalized = false
    /**
     * Starts true, so APP_INITIALIZED alone is enough to leave the intro.
     */
    var isAdminPannelInitalized = true

    init {
        isScreenFlowSecured = false
        registerGenericEventListener(Events.ADMIN_PANEL_UPDATED)
        registerGenericEventListener(Events.APP_INITIALIZED)
    }

    override fun onEventReceived(event: Event?) {
        super.onEventReceived(event)
        // A null event throws here, after super has already received it.
        if (event!!.type == Events.APP_INITIALIZED) {
            isAppInitalized = true
        }

        if (event.type == Events.ADMIN_PANEL_UPDATED) {
            isAdminPannelInitalized = true
        }


        // Checked on every event, so any event arriving after both flags are set repeats the
        // destroy and the home SHOW.
        if (this.isAppInitalized && isAdminPannelInitalized) {
            CommonApplication.worldHandler!!.triggerAction(
                id,
                SceneManager.Action.DESTROY
            )
            CommonApplication.worldHandler!!.triggerActionWithData(
                CommonWorldHandler.SceneId.MOBILE_HOME_SCENE_MANAGER,
                SceneManager.Action.SHOW,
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
