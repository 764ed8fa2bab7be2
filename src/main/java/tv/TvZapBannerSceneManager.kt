/*
 * Drives the zap banner overlay shown over live TV. It asks the information bus to create its
 * scene, then fills that scene with its first data entry once the scene is initialized. Channel up
 * and down step the TV handler, then refresh the scene with whichever channel is now active. Back,
 * OK, channel-list and info-banner actions each close this banner before opening the next overlay.
 * Admin panel update events refresh the scene.
 */
package tv

import talrolix.Error
import talrolix.PlayableItem
import talrolix.PlayableItemType

import data_type.GList

import default_sdk.entities.DefaultTvChannel

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonWorldHandler

import utils.information_bus.Event
import utils.information_bus.InformationBus
import utils.information_bus.events.Events
import utils.information_bus.events.CreateSceneRequestEvent

import world.Scene
import world.SceneData
import world.SceneManager

class TvZapBannerSceneManager : CommonSceneManager(CommonWorldHandler.SceneId.TV_ZAP_BANNER_SCENE_MANAGER), TvZapBannerSceneListener {

    /**
     * Registering for ADMIN_PANEL_UPDATED here is what routes those events to onEventReceived
     * below.
     */
    init {
        isScreenFlowSecured = false

        registerGenericEventListener(Events.ADMIN_PANEL_UPDATED)
    }

    /**
     * The scene arrives asynchronously and is stored only in onReceive, so later calls cannot
     * assume it is set yet.
     */
    override fun createScene() {
        InformationBus.submitEvent(CreateSceneRequestEvent(this, object : AsyncDataReceiver<Scene<*, *>> {
            override fun onReceive(data: Scene<*, *>) {
                scene = data
            }

            override fun onFailed(error: Error?) {
            }

        }))
    }

    /**
     * data must already be assigned when the scene initializes, or the non-null assertion throws.
     */
    override fun onSceneInitialized() {
        scene?.refresh(data!!.firstData)
    }

    /**
     * Wraps the bare URL in a channel entity with zero ids and empty lists, then plays it as a
     * TV_CHANNEL item.
     */
    fun playUrl(url: String) {
        val channel = DefaultTvChannel(0, 0, "test channel", "", url, GList(), GList(), GList(), GList(), GList(), GList())
        val item = PlayableItem(PlayableItemType.TV_CHANNEL, channel)
        CommonApplication.sdk.playerHandler!!.play(item, object : AsyncReceiver {
            override fun onSuccess() {

            }

            override fun onFailed(error: Error?) {

            }

        })
    }

    /**
     * Reads the active channel only after nextChannel succeeds, so the banner shows the channel
     * that was switched to; any failure leaves the banner as it was.
     */
    override fun onChannelUp() {
        CommonApplication.sdk.tvHandler!!.nextChannel(object : AsyncReceiver {
            override fun onSuccess() {
                CommonApplication.sdk.tvHandler!!.getActiveChannel(object : AsyncDataReceiver<DefaultTvChannel> {
                    override fun onReceive(data: DefaultTvChannel) {
                        scene?.refresh(data)
                    }

                    override fun onFailed(error: Error?) {

                    }
                })
            }

            override fun onFailed(error: Error?) {
                //NothingToDo
            }

        })
    }

    /**
     * Same two-step chain as onChannelUp, using previousChannel.
     */
    override fun onChannelDown() {
        CommonApplication.sdk.tvHandler!!.previousChannel(object : AsyncReceiver {
            override fun onSuccess() {
                CommonApplication.sdk.tvHandler!!.getActiveChannel(object : AsyncDataReceiver<DefaultTvChannel> {
                    override fun onReceive(data: DefaultTvChannel) {
                        scene?.refresh(data)
                    }

                    override fun onFailed(error: Error?) {

                    }
                })
            }

            override fun onFailed(error: Error?) {
                //NothingToDo
            }

        })
    }

    /**
     * Destroys this manager by its own id and returns true, so the key counts as handled.
     */
    override fun onBackPressed(): Boolean {
        CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.DESTROY)
        return true
    }

    /**
     * The banner is destroyed first, then the channel list opens as an overlay with
     * TV_LIVE_SCENE_MANAGER, this instance id and this manager's data.
     */
    override fun showChannelsList() {
        onBackPressed()
        CommonApplication.worldHandler.triggerActionWithData(CommonWorldHandler.SceneId.TV_CHANNEL_LIST_SCENE_MANAGER, SceneManager.Action.SHOW_OVERLAY,
                SceneData(CommonWorldHandler.SceneId.TV_LIVE_SCENE_MANAGER, instanceId, data))
    }

    /**
     * The banner is destroyed and the info banner shown only after the active channel arrives, so
     * that channel can be handed on; if the lookup fails, the zap banner stays.
     */
    override fun showInfoBanner() {
        CommonApplication.sdk.tvHandler!!.getActiveChannel(object : AsyncDataReceiver<DefaultTvChannel> {
            override fun onReceive(data: DefaultTvChannel) {
                CommonApplication.worldHandler.triggerAction(CommonWorldHandler.SceneId.TV_ZAP_BANNER_SCENE_MANAGER, SceneManager.Action.DESTROY)
                CommonApplication.worldHandler.triggerActionWithData(CommonWorldHandler.SceneId.TV_INFO_BANNER_SCENE_MANAGER, SceneManager.Action.SHOW_OVERLAY, SceneData(CommonWorldHandler.SceneId.TV_LIVE_SCENE_MANAGER, instanceId, data))
            }

            override fun onFailed(error: Error?) {

            }

        })
    }

    /**
     * Closes the banner, then shows the home overlay without data.
     */
    override fun onOkPressed() {
        onBackPressed()
        CommonApplication.worldHandler.triggerAction(CommonWorldHandler.SceneId.TV_HOME_SCENE_MANAGER, SceneManager.Action.SHOW_OVERLAY)
    }

    /**
     * super runs first, so the base handling is kept; a null event, or an update arriving before
     * the scene exists, makes the assertions throw.
     */
    override fun onEventReceived(event: Event?) {
        super.onEventReceived(event)
        if (event!!.type == Events.ADMIN_PANEL_UPDATED) {
            scene!!.refresh(true)
        }
    }
}
