/*
 * Wraps the SDK's player, TV, EPG and favorite handlers with loading indicators, UI-thread
 * dispatch and callback forwarding. Playback and channel changes send a show-loading event on the
 * information bus before the asynchronous request. They send the matching hide event on both the
 * success and the failure path, around passing the result on to the caller's receiver. Channel
 * stepping and zap-banner work are posted to the UI thread through the platform handler. The
 * zap-banner path fetches the channel's current EPG event and hands it, or a placeholder on
 * failure, to the world handler as scene data. Most calls dereference CommonApplication.sdk and
 * its handlers with !!, so these must be set before any method here runs.
 */
package zenmeBex

import talrolix.Error
import talrolix.FavoriteItem
import talrolix.PlayableItem
import talrolix.TvChannel

import data_type.GList
import data_type.GLong

import default_sdk.entities.DefaultFavoriteItem
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import unnamed.CommonApplication
import unnamed.CommonWorldHandler

import utils.information_bus.Event
import utils.information_bus.InformationBus
import utils.information_bus.events.Events

import world.SceneManager
import world.WorldHandler

object ChannelHelper {
    /**
     * Uses the scene-level loading events, unlike changeChannel. A null playableItem throws after
     * SHOW_SCENE_LOADING has already been sent, before play is requested.
     */
    fun playChannel(playableItem: PlayableItem?, callback: AsyncReceiver) {
        InformationBus.submitEvent(
            Event(
            Events.SHOW_SCENE_LOADING
        )
        )
        CommonApplication.sdk!!.playerHandler!!
            .play(playableItem!!, object : AsyncReceiver {
                override fun onSuccess() {

                    // On both paths the loading indicator is hidden before the caller hears the
                    // result.
                    InformationBus.submitEvent(
                        Event(
                            Events.HIDE_SCENE_LOADING
                        )
                    )
                    callback.onSuccess()
                }

                override fun onFailed(error: Error?) {
                    InformationBus.submitEvent(
                        Event(
                            Events.HIDE_SCENE_LOADING
                        )
                    )
                    callback.onFailed(error)
                }
            })
    }

    /**
     * obj may be a TvChannel or an Int channel index; the choice between them is made in
     * changeChannelInHelper.
     */
    fun changeChannel(obj: Any?, callback: AsyncReceiver) {
        InformationBus.submitEvent(
            Event(
                Events.SHOW_LOADING
            )
        )
        changeChannelInHelper(obj!!, object : AsyncReceiver {
            override fun onSuccess() {
                // Here the caller is notified first and HIDE_LOADING is sent afterwards, the
                // reverse of the order in playChannel.
                callback.onSuccess()
                InformationBus.submitEvent(
                    Event(
                        Events.HIDE_LOADING
                    )
                )

            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
                InformationBus.submitEvent(
                    Event(
                        Events.HIDE_LOADING
                    )
                )
            }
        })
    }

    fun nextChannel(playbackReceiver: AsyncReceiver?) {
        // The tvHandler call is posted to the UI thread, and playbackReceiver, which may be null,
        // is passed through unchanged.
        CommonApplication.sdk!!.platformHandler!!.runOnUiThread {
            CommonApplication.sdk!!.tvHandler!!.nextChannel(playbackReceiver)
        }
    }

    fun previousChannel(playbackReceiver: AsyncReceiver?) {
        CommonApplication.sdk!!.platformHandler!!.runOnUiThread {
            CommonApplication.sdk!!.tvHandler!!.previousChannel(playbackReceiver)
        }
    }

    /**
     * Picks the TV handler call by runtime type: a TvChannel is cast to DefaultTvChannel and
     * changed directly, while an Int is used as a channel index. Both branches wrap the callback
     * only to forward onSuccess and onFailed.
     */
    private fun changeChannelInHelper(obj: Any, callback: AsyncReceiver) {
        if (obj is TvChannel) {
            CommonApplication.sdk!!.tvHandler!!.changeChannel(
                obj as DefaultTvChannel,
                object : AsyncReceiver {
                    override fun onSuccess() {
                        callback.onSuccess()
                    }

                    override fun onFailed(error: Error?) {
                        callback.onFailed(error)
                    }
                })
        } else if (obj is Int) {
            CommonApplication.sdk!!.tvHandler!!.changeChannelByIndex(
                obj,
                object : AsyncReceiver {
                    override fun onSuccess() {
                        callback.onSuccess()
                    }

                    override fun onFailed(error: Error?) {
                        callback.onFailed(error)
                    }
                })
        }
    }

    private fun stopTimeShift(callback: AsyncReceiver) {}
    fun showZapBanner(tvChannel: DefaultTvChannel?) {
        // Skips the banner whenever any overlay-layer scene is visible, so it never appears on top
        // of an overlay.
        if (CommonApplication.worldHandler.getVisiblesByLayerType(WorldHandler.LayerType.OVERLAY).size() > 0) {
            return
        }
        // Only the live TV scene triggers the banner; with any other active scene nothing is
        // shown.
        if (CommonApplication.worldHandler.getActive()!!.id == CommonWorldHandler.SceneId.TV_LIVE_SCENE_MANAGER) {
            CommonApplication.sdk!!.epgHandler!!
                .getCurrentEvent(tvChannel!!, object : AsyncDataReceiver<DefaultTvEvent> {
                    override fun onReceive(data: DefaultTvEvent) {
                        // Scene work is posted to the UI thread. The active scene is read again
                        // here, after the asynchronous fetch, and its id and instance become the
                        // banner's previous scene.
                        CommonApplication.sdk!!.platformHandler!!.runOnUiThread {
                            val tvActiveScene: SceneManager = CommonApplication.worldHandler.getActive()!!
                            val zapBannerSceneData = ZapBannerSceneData(
                                tvActiveScene.id,
                                tvActiveScene.instanceId,
                                data
                            )
                            CommonApplication.worldHandler
                                .triggerActionWithData(
                                    CommonWorldHandler.SceneId.TV_ZAP_BANNER_SCENE_MANAGER,
                                    SceneManager.Action.SHOW_GLOBAL,
                                    zapBannerSceneData
                                )
                        }
                    }

                    override fun onFailed(error: Error?) {
                        CommonApplication.sdk!!.platformHandler!!.runOnUiThread {
                            // On EPG failure the banner still shows, using a placeholder event for
                            // the same channel titled "No Events", with empty text fields and both
                            // GLong values set to -1.
                            val noEvent = DefaultTvEvent(
                                0,
                                tvChannel,
                                "No Events",
                                "",
                                "",
                                "",
                                GLong("-1"),
                                GLong("-1"),
                                GList(),
                                0,
                                0,
                                null
                            )
                            val tvActiveScene: SceneManager = CommonApplication.worldHandler.getActive()!!
                            val zapBannerSceneData = ZapBannerSceneData(
                                tvActiveScene.id,
                                tvActiveScene.instanceId,
                                noEvent
                            )
                            CommonApplication.worldHandler
                                .triggerActionWithData(
                                    CommonWorldHandler.SceneId.TV_ZAP_BANNER_SCENE_MANAGER,
                                    SceneManager.Action.SHOW_GLOBAL,
                                    zapBannerSceneData
                                )
                        }
                    }
                })
        }
    }

    fun isFavoriteChannel(tvChannel: TvChannel?, callback: AsyncReceiver?) {
        // Fetches the whole TV-channel favorite list and scans it in order; the first entry whose
        // type and id both match the channel reports success.
        CommonApplication.sdk.favoriteHandler!!.getFavoriteListByType(FavoriteItem.FavoriteItemType.TV_CHANNEL,
            object : AsyncDataReceiver<GList<DefaultFavoriteItem>> {
                override fun onReceive(data: GList<DefaultFavoriteItem>) {
                    for (favoriteItem in data.value) {
                        // tvChannel is dereferenced only inside the loop, so a null channel throws
                        // only when the list is non-empty.
                        if (favoriteItem.type == FavoriteItem.FavoriteItemType.TV_CHANNEL && favoriteItem.id == tvChannel!!.id) {
                            callback?.onSuccess()
                            return
                        }
                    }
                    // No match, including an empty list, reports Error 404 through onFailed, the
                    // same path that a failed fetch takes.
                    callback?.onFailed(Error(404, "Channel is not a favorite"))
                }

                override fun onFailed(error: Error?) {
                    callback?.onFailed(error)
                }
            })
    }
}
