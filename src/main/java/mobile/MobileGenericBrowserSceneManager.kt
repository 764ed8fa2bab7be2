/*
 * Open browser scene manager with id 110, whose listener callbacks are all empty so subclasses can
 * override them. It gets its scene from a bus event in createScene, leaving scene null if that
 * fails, and destroys itself when back is pressed.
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

open class MobileGenericBrowserSceneManager: CommonSceneManager(110),
    MobileGenericBrowserSceneListener {

    init {
        isScreenFlowSecured = false
    }

    override fun onSettingsClicked() {

    }

    override fun onSearchClicked() {

    }

    override fun onHomeClicked() {

    }

    override fun onChannelsClicked() {

    }

    override fun onOnDemandClicked() {

    }

    override fun onSceneInitialized() {

    }

    override fun onPromotionStart() {

    }

    override fun onPromotedItemClick() {

    }

    override fun onSwipeLeft() {

    }

    override fun onSwipeRight() {

    }

    override fun onSearchQuery(searchQuery: String?, categoryId: Int) {

    }

    override fun createScene() {
        InformationBus.submitEvent(CreateSceneRequestEvent(this, object : AsyncDataReceiver<Scene<*, *>> {
            override fun onReceive(data: Scene<*, *>) {
                scene = data
            }

            override fun onFailed(error: Error?) {

            }

        }))
    }

    override fun onBackPressed(): Boolean {
        // Destroys this scene and returns true, whereas the channel list manager returns false for
        // back.
        CommonApplication.worldHandler!!.triggerAction(id, SceneManager.Action.DESTROY)
        return true
    }

}
