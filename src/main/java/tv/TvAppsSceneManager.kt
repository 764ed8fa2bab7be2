/*
 * Manages the TV apps scene: createScene posts a CreateSceneRequestEvent on the InformationBus
 * carrying this manager and a callback. When the scene arrives later, the callback stores it in
 * the inherited scene property.
 */
package tv

import java.util.ArrayList

import listeners.AsyncDataReceiver

import unnamed.CommonSceneManager
import unnamed.CommonWorldHandler
import unnamed.GenericItem

import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent

import world.Scene

class TvAppsSceneManager : CommonSceneManager(CommonWorldHandler.SceneId.TV_APPS_SCENE_MANAGER), TvAppsSceneListener {
    private val favoriteApps: List<GenericItem> = ArrayList()
    private var isLoaded = false

    override fun createScene() {
        InformationBus.submitEvent(
            CreateSceneRequestEvent(this,
                object : AsyncDataReceiver<Scene<*, *>> {
                    override fun onReceive(data: Scene<*, *>) {
                        // "scene received" print message
                        println("asdqwezxc createScene")
                        // This is the only place in this class that assigns scene, so it is set
                        // only after the asynchronous creation request succeeds.
                        scene = data
                    }

                    // On failure the message is printed and scene is left unchanged.
                    override fun onFailed(error: talrolix.Error?) {
                        // failed to open the scene
                        println("asdqwezxc onFailed")

                    }

                })
        )
    }

}
