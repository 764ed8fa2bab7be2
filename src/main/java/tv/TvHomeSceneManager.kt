/*
 * Drives the TV home screen: it asks the information bus for a scene, answers that scene's
 * callbacks by loading content from the SDK handlers and pushing it back with scene.refresh, and
 * routes navigation to other scene managers through worldHandler. Each content tab fetches
 * asynchronously and refreshes with at most 11 rows, each row a one-element array. Menu clicks and
 * search hide this manager first, then show the target as an overlay whose SceneData names this
 * manager as source. Every method that touches scene needs createScene's callback to have stored
 * it already, or the !! throws.
 */
package tv

import talrolix.Error

import data_type.GList

import default_sdk.entities.DefaultRecording
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import default_sdk.entities.DefaultVod

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import privevik.HomeMenuItem

import zenmeBex.ChannelHelper
import zenmeBex.SearchResultsSceneData

import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonUtils
import unnamed.CommonWorldHandler.SceneId

import utils.information_bus.Event
import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent

import world.Scene
import world.SceneData
import world.SceneManager

class TvHomeSceneManager() : CommonSceneManager(SceneId.TV_HOME_SCENE_MANAGER), TvHomeSceneListener {
    init {
        isScreenFlowSecured = false
    }

    override fun createScene() {
        // The scene arrives asynchronously through this receiver, and until onReceive runs, scene
        // stays unset and any refresh call would throw. If the request fails, scene is never set.
        InformationBus.submitEvent(CreateSceneRequestEvent(this, object : AsyncDataReceiver<Scene<*, *>> {
            override fun onReceive(data: Scene<*, *>) {
                scene = data
            }

            override fun onFailed(error: Error?) {}
        }))
    }

    override fun requestMenuItems() {
        // The numeric ids are what onHomeMenuItemClicked switches on, so changing one here means
        // changing the matching branch there.
        val menuItems = GList<HomeMenuItem>()
        menuItems.add(HomeMenuItem(0, "FOR YOU", "Recommended"))
        menuItems.add(HomeMenuItem(1, "TV GUIDE", "Featured"))
        menuItems.add(HomeMenuItem(2, "APPS", "Favorite apps"))
        menuItems.add(HomeMenuItem(3, "VOD", "Featured"))
        menuItems.add(HomeMenuItem(4, "RECORDINGS", "Recently Recorded"))
        menuItems.add(HomeMenuItem(6, "MEDIA", "Media"))
        scene!!.refresh(menuItems)
    }

    override fun onSettingsClicked() {
        InformationBus.submitEvent(Event(CommonUtils.OPEN_PLATFORM_SETTINGS))
    }

    override fun onSearchClicked() {
        // This manager is hidden before the search overlay is shown, and the SceneData carries its
        // id and instanceId as the source.
        CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.HIDE)
        CommonApplication.worldHandler.triggerActionWithData(SceneId.TV_SEARCH_SCENE_MANAGER, SceneManager.Action.SHOW_OVERLAY, SceneData(id, instanceId))
    }

    override fun onNotificationsClicked() {
        CommonApplication.worldHandler.triggerActionWithData(SceneId.TV_NOTIFICATION_SCENE_MANAGER, SceneManager.Action.SHOW_NOTIFICATION, SceneData(id, instanceId))
        println("qwdeascdgc")
    }

    override fun onHomeSelected() {
        val homeListItems = GList<Array<DefaultVod>>()
        CommonApplication.sdk.vodHandler!!.getVodItems(object : AsyncDataReceiver<GList<DefaultVod>> {
            override fun onReceive(data: GList<DefaultVod>) {
                println("####### TV HOME MANAGER " + data.value.size)
                // Caps the rows at 11: a list of 30 VOD items gives 11 rows, a list of 4 gives 4,
                // and an empty list refreshes the scene with no rows. data[i]!! throws if the list
                // holds a null at that index.
                for (i in 0 until minOf(11, data.size())) {
                    homeListItems.add(arrayOf(data[i]!!))
                }
                scene!!.refresh(homeListItems)
            }

            override fun onFailed(error: Error?) {}
        })
    }

    override fun onTvGuideSelected() {
        val eventsList = GList<Array<DefaultTvEvent>>()
        CommonApplication.sdk.tvHandler!!.getChannelListAsync(object : AsyncDataReceiver<GList<DefaultTvChannel>?> {
            override fun onReceive(data: GList<DefaultTvChannel>?) {
                // Runs only after the channel list arrives, then fetches the active channel, whose
                // events are loaded next. Each nested data parameter shadows the one outside it.
                CommonApplication.sdk.tvHandler!!.getActiveChannel(object : AsyncDataReceiver<DefaultTvChannel> {
                    override fun onReceive(data: DefaultTvChannel) {
                        CommonApplication.sdk.epgHandler!!.getEventListByChannel(data, object : AsyncDataReceiver<GList<DefaultTvEvent>> {
                            override fun onReceive(data: GList<DefaultTvEvent>) {
                                for (f in 0 until minOf(11, data.size())) {
                                    eventsList.add(arrayOf(data[f] as DefaultTvEvent))
                                }
                                scene!!.refresh(eventsList)
                            }

                            override fun onFailed(error: Error?) {}
                        })
                    }

                    override fun onFailed(error: Error?) {}
                })
            }

            override fun onFailed(error: Error?) {}
        })
    }

    override fun onAppSelected() {
        // The apps tab has no data source here and refreshes with an empty list.
        scene!!.refresh(GList<Any>())
    }

    override fun onVodSelected() {
        val vodListItems = GList<Array<DefaultVod>>()
        CommonApplication.sdk.vodHandler!!.getVodItems(object : AsyncDataReceiver<GList<DefaultVod>> {
            override fun onReceive(data: GList<DefaultVod>) {
                // Same 11-row cap and one-item-per-row shape as the home tab.
                for (i in 0 until minOf(11, data.size())) {
                    vodListItems.add(arrayOf(data[i]!!))
                }
                scene!!.refresh(vodListItems)
            }

            override fun onFailed(error: Error?) {}
        })
    }

    override fun onRecordingsSelected() {
        val recordingsList = GList<Array<DefaultRecording>>()
        CommonApplication.sdk.pvrHandler!!.getRecordingList(object : AsyncDataReceiver<GList<DefaultRecording>> {
            override fun onReceive(data: GList<DefaultRecording>) {
                // Recordings follow the same 11-row cap and one-item-per-row shape as the VOD
                // tabs.
                for (f in 0 until minOf(11, data.size())) {
                    recordingsList.add(arrayOf(data[f]!!))
                }
                scene!!.refresh(recordingsList)
            }

            override fun onFailed(error: Error?) {}
        })
    }

    override fun onMediaSelected() {
        // Like the apps tab, this refreshes with an empty list.
        scene!!.refresh(GList<Any>())
    }

    override fun onBackPressed(): Boolean {
        // Back destroys this manager rather than hiding it, and the method always returns true.
        CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.DESTROY)
        return true
    }

    override fun onSearchQuery(searchQuery: String?, categoryId: Int) {
        // The results scene is shown only once results arrive. Until then this manager stays
        // visible, and it stays visible if the search fails.
        CommonApplication.sdk.searchHandler!!.searchForChannels(searchQuery, object : AsyncDataReceiver<GList<DefaultTvChannel>> {
            override fun onReceive(data: GList<DefaultTvChannel>) {
                CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.HIDE)
                CommonApplication.worldHandler.triggerActionWithData(SceneId.TV_SEARCH_RESULTS_SCENE_MANAGER, SceneManager.Action.SHOW_OVERLAY, SearchResultsSceneData(id, instanceId, data, id))
            }

            override fun onFailed(error: Error?) {}
        })
    }
    override fun onSceneInitialized() {}
    override fun onHomeMenuItemClicked(item: HomeMenuItem) {
        println("############## ON HOME MENU CLICKED " + item.id)
        // Branches cover ids 0 to 4. The MEDIA item with id 6 matches no branch, so clicking it
        // does nothing.
        when (item.id) {
            0 -> {
                println("############## FOR_YOU KLIKNUT")
                CommonApplication.worldHandler.triggerAction(SceneId.TV_HOME_SCENE_MANAGER, SceneManager.Action.HIDE)
                CommonApplication.worldHandler.triggerActionWithData(SceneId.TV_FOR_YOU_MANAGER, SceneManager.Action.SHOW_OVERLAY, SceneData(SceneId.TV_HOME_SCENE_MANAGER, instanceId, null))
            }
            1 -> {
                // The TV guide needs the active channel, so the hide and show wait for it, and if
                // the lookup fails, the home scene stays visible. This branch passes the channel
                // as scene data with id as source, while the other branches pass null.
                CommonApplication.sdk.tvHandler!!.getActiveChannel(object: AsyncDataReceiver<DefaultTvChannel> {
                    override fun onReceive(data: DefaultTvChannel) {
                        CommonApplication.worldHandler.triggerAction(SceneId.TV_HOME_SCENE_MANAGER, SceneManager.Action.HIDE)
                        CommonApplication.worldHandler.triggerActionWithData(SceneId.TV_GUIDE_MANAGER, SceneManager.Action.SHOW_OVERLAY, SceneData(id, instanceId, data))
                    }

                    override fun onFailed(error: Error?) {
                    }

                })

            }
            2 -> {                println("############## APPS KLIKNUT")
                CommonApplication.worldHandler.triggerAction(SceneId.TV_HOME_SCENE_MANAGER, SceneManager.Action.HIDE)
                CommonApplication.worldHandler.triggerActionWithData(SceneId.TV_APPS_SCENE_MANAGER, SceneManager.Action.SHOW_OVERLAY, SceneData(SceneId.TV_HOME_SCENE_MANAGER, instanceId, null))
            }
            3 -> {
                println("############## VOD KLIKNUT")
                CommonApplication.worldHandler.triggerAction(SceneId.TV_HOME_SCENE_MANAGER, SceneManager.Action.HIDE)
                CommonApplication.worldHandler.triggerActionWithData(SceneId.TV_VOD_SCENE_MANAGER, SceneManager.Action.SHOW_OVERLAY, SceneData(SceneId.TV_HOME_SCENE_MANAGER, instanceId, null))
            }
            4 -> {
                println("############## RECORDINGS KLIKNUT")
                CommonApplication.worldHandler.triggerAction(SceneId.TV_HOME_SCENE_MANAGER, SceneManager.Action.HIDE)
                CommonApplication.worldHandler.triggerActionWithData(SceneId.TV_RECORDINGS_MANAGER, SceneManager.Action.SHOW_OVERLAY, SceneData(SceneId.TV_HOME_SCENE_MANAGER, instanceId, null))
            }
        }
    }

    override fun onChannelUpPressed(): Boolean {
        return zapUpDown(1)
    }

    override fun onChannelDownPressed(): Boolean {
        return zapUpDown(-1)
    }

    /**
     * Any positive offset steps to the next channel, and zero or a negative offset steps to the
     * previous one. Returns true in every case, including when tvHandler is null and no zap is
     * attempted, and the outcome of the channel change is not passed back.
     */
    private fun zapUpDown(offset: Int): Boolean {
        if (CommonApplication.sdk.tvHandler != null) {
            if (offset > 0) {
                ChannelHelper.nextChannel(object : AsyncReceiver {
                    override fun onSuccess() {}
                    override fun onFailed(error: Error?) {}
                })
            } else {
                ChannelHelper.previousChannel(object : AsyncReceiver {
                    override fun onSuccess() {}
                    override fun onFailed(error: Error?) {}
                })
            }
        }
        return true
    }
}
