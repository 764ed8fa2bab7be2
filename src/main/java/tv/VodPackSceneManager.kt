/*
 * Manages the VOD pack scene by requesting it through the information bus and keeping the scene
 * that is delivered. On initialization it refreshes that scene with the first data entry.
 */
package tv

import talrolix.Error

import listeners.AsyncDataReceiver

import unnamed.CommonSceneManager
import unnamed.CommonWorldHandler

import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent

import world.Scene

class VodPackSceneManager : CommonSceneManager(CommonWorldHandler.SceneId.TV_VOD_PACK_SCENE_MANAGER), VodPackSceneListener {

    override fun createScene() {
        InformationBus.submitEvent(CreateSceneRequestEvent(this, object: AsyncDataReceiver<Scene<*, *>> {
            override fun onReceive(data: Scene<*, *>) {
                scene = data
            }

            override fun onFailed(error: Error?) {
            }

        }))
    }

    /**
     * Both scene and data are asserted non-null, so the scene must be delivered and data assigned
     * before this call.
     */
    override fun onSceneInitialized() {
        scene!!.refresh(data!!.getDataByIndex(0))
    }
}
