/*
 * Runs the live TV scene: it asks for its scene over the information bus, starts playback, and
 * opens other scenes as overlays through the world handler. The zapping paths (initial playback,
 * playUrl, channelUp and channelDown) work in two steps. First an SDK player or TV call must
 * report success, and only then is the zap banner shown with the channel. The other show methods
 * send SceneData naming this manager, its instanceId and usually the active channel to the target
 * scene. Every onFailed callback here is empty, so a failed step simply leaves the screen
 * unchanged.
 */
package tv

import talrolix.Error
import talrolix.PlayableItem
import talrolix.PlayableItemType
import talrolix.TvChannel

import default_sdk.entities.DefaultTvChannel

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonWorldHandler

import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent

import world.Scene
import world.SceneData
import world.SceneManager

class TvLiveSceneManager : CommonSceneManager(CommonWorldHandler.SceneId.TV_LIVE_SCENE_MANAGER),
    TvLiveSceneListener {

    init {
        // Cleared at construction, before createScene or any other call can run.
        isScreenFlowSecured = false
    }

    override fun createScene() {
        println("############## CREATE LIVE SCENE MANAGER")
        // The scene field is set only when the bus delivers a scene; if the request fails, scene
        // keeps whatever value it had before.
        InformationBus.submitEvent(CreateSceneRequestEvent(this, object : AsyncDataReceiver<Scene<*, *>> {
            override fun onReceive(data: Scene<*, *>) {
                scene = data
            }

            override fun onFailed(error: Error?) {
            }
        }))
    }

    /**
     * Wraps the given channel as a TV_CHANNEL item. The banner then gets this same channel object
     * rather than a fresh query of the active channel.
     */
    override fun playUrl(tvChannel: TvChannel) {
        val video = PlayableItem(
            PlayableItemType.TV_CHANNEL, tvChannel
        )
        // The !! throws NullPointerException if the SDK has no player handler. The zap banner
        // appears only after the player reports success.
        CommonApplication.sdk.playerHandler!!.play(video, object : AsyncReceiver {
            override fun onSuccess() {
                println("###### ON SUCC PLAY ${tvChannel.name}")
                CommonApplication.worldHandler.triggerActionWithData(
                    CommonWorldHandler.SceneId.TV_ZAP_BANNER_SCENE_MANAGER,
                    SceneManager.Action.SHOW_OVERLAY,
                    SceneData(CommonWorldHandler.SceneId.TV_LIVE_SCENE_MANAGER, instanceId, tvChannel)
                )
            }

            override fun onFailed(error: Error?) {
            }
        })
    }

    override fun channelUp() {
        // nextChannel's success callback carries no channel, so the active channel is read
        // afterwards, and the banner shows whichever channel the tuner ended on.
        CommonApplication.sdk.tvHandler!!.nextChannel(object : AsyncReceiver {
            override fun onSuccess() {
                CommonApplication.sdk.tvHandler!!.getActiveChannel(object :
                    AsyncDataReceiver<DefaultTvChannel> {
                    override fun onReceive(data: DefaultTvChannel) {
                        CommonApplication.worldHandler.triggerActionWithData(
                            CommonWorldHandler.SceneId.TV_ZAP_BANNER_SCENE_MANAGER,
                            SceneManager.Action.SHOW_OVERLAY,
                            SceneData(CommonWorldHandler.SceneId.TV_LIVE_SCENE_MANAGER, instanceId, data)
                        )
                    }

                    override fun onFailed(error: Error?) {
                    }
                })
            }

            override fun onFailed(error: Error?) {
            }
        })
    }

    override fun channelDown() {
        // Mirrors channelUp but steps backwards with previousChannel; the same two-step chain
        // feeds the zap banner.
        CommonApplication.sdk.tvHandler!!.previousChannel(object : AsyncReceiver {
            override fun onSuccess() {
                CommonApplication.sdk.tvHandler!!.getActiveChannel(object :
                    AsyncDataReceiver<DefaultTvChannel> {
                    override fun onReceive(data: DefaultTvChannel) {
                        CommonApplication.worldHandler.triggerActionWithData(
                            CommonWorldHandler.SceneId.TV_ZAP_BANNER_SCENE_MANAGER,
                            SceneManager.Action.SHOW_OVERLAY,
                            SceneData(CommonWorldHandler.SceneId.TV_LIVE_SCENE_MANAGER, instanceId, data)
                        )
                    }

                    override fun onFailed(error: Error?) {
                    }
                })
            }

            override fun onFailed(error: Error?) {
            }
        })
    }

    override fun showChannelsList() {
        // The only show method that calls no SDK function: it passes this manager's own data value
        // straight to the channel list overlay.
        CommonApplication.worldHandler!!.triggerActionWithData(
            CommonWorldHandler.SceneId.TV_CHANNEL_LIST_SCENE_MANAGER,
            SceneManager.Action.SHOW_OVERLAY,
            SceneData(CommonWorldHandler.SceneId.TV_LIVE_SCENE_MANAGER, instanceId, data)
        )
    }

    override fun showInfoBanner() {
        // The info banner receives the currently active channel. If that lookup fails, nothing is
        // shown.
        CommonApplication.sdk.tvHandler!!.getActiveChannel(object :
            AsyncDataReceiver<DefaultTvChannel> {
            override fun onReceive(data: DefaultTvChannel) {
                CommonApplication.worldHandler.triggerActionWithData(
                    CommonWorldHandler.SceneId.TV_INFO_BANNER_SCENE_MANAGER,
                    SceneManager.Action.SHOW_OVERLAY,
                    SceneData(CommonWorldHandler.SceneId.TV_LIVE_SCENE_MANAGER, instanceId, data)
                )
            }

            override fun onFailed(error: Error?) {
            }
        })
    }

    override fun showContentList() {
        CommonApplication.sdk.tvHandler!!.getActiveChannel(object :
            AsyncDataReceiver<DefaultTvChannel> {
            override fun onReceive(data: DefaultTvChannel) {
                // Unlike the other overlays, this one is tagged with this manager's id rather than
                // the TV_LIVE_SCENE_MANAGER constant.
                CommonApplication.worldHandler.triggerActionWithData(CommonWorldHandler.SceneId.TV_CONTENT_LIST_SCENE_MANAGER, SceneManager.Action.SHOW_OVERLAY, SceneData(id, instanceId, data))
            }

            override fun onFailed(error: Error?) {
            }
        })
    }

    override fun showGuideScene() {
        CommonApplication.sdk.tvHandler!!.getActiveChannel(object :
            AsyncDataReceiver<DefaultTvChannel> {
            override fun onReceive(data: DefaultTvChannel) {
                // Opens the guide with the active channel, tagged with id, so the guide can start
                // from what is playing.
                CommonApplication.worldHandler.triggerActionWithData(CommonWorldHandler.SceneId.TV_GUIDE_MANAGER,
                    SceneManager.Action.SHOW_OVERLAY,
                    SceneData(
                        id,
                        instanceId,
                        data
                    )
                )
            }
            override fun onFailed(error: Error?) {}
        })

    }

    override fun showHomeScene() {
        // Opens the home overlay with no SceneData, so no channel or sender id reaches it.
        CommonApplication.worldHandler.triggerAction(
            CommonWorldHandler.SceneId.TV_HOME_SCENE_MANAGER,
            SceneManager.Action.SHOW_OVERLAY
        )
    }

    override fun onSceneInitialized() {
        println("############ TV LIVE SCENE ON SCENE INITIALIZED")
        // The active channel is read only after startInitialPlayback succeeds, so the first zap
        // banner describes the channel that initial playback picked.
        CommonApplication.sdk.tvHandler!!.startInitialPlayback(object : AsyncReceiver {
            override fun onSuccess() {
                CommonApplication.sdk.tvHandler!!.getActiveChannel(object :
                    AsyncDataReceiver<DefaultTvChannel> {
                    override fun onReceive(data: DefaultTvChannel) {
                        CommonApplication.worldHandler!!.triggerActionWithData(
                            CommonWorldHandler.SceneId.TV_ZAP_BANNER_SCENE_MANAGER,
                            SceneManager.Action.SHOW_OVERLAY,
                            SceneData(
                                CommonWorldHandler.SceneId.TV_LIVE_SCENE_MANAGER,
                                instanceId,
                                data
                            )
                        )
                    }

                    override fun onFailed(error: Error?) {
                    }
                })
            }

            override fun onFailed(error: Error?) {
            }
        })
    }

    override fun triggerAction(action: Int) {
        // The base class handles the action before it is logged.
        super.triggerAction(action)
        println("########### LIVE SCENE MANAGER TRIGGER ACTION $action")
    }

    override fun triggerActionWithData(action: Int, data: SceneData?) {
        // The data may be null; it is forwarded to the base class and printed as is.
        super.triggerActionWithData(action, data)
        println("########### LIVE SCENE MANAGER TRIGGER ACTION $action $data")
    }
}
