/*
 * Drives the mobile channel list scene. When the scene initializes, it fetches the categories,
 * puts a made-up "All" entry in front of them and refreshes the scene with the list. Picking a
 * category calls requestChannels, which empties channelList, fetches either every channel or one
 * category's channels, wraps each one in Channels and refreshes the scene. A clicked channel is
 * moved to the front of a copy of the list, which goes to the timeline overlay while this scene
 * hides. The scene object arrives asynchronously through createScene, so every scene!! callback
 * throws if it runs before that.
 */
package mobile

import talrolix.EntityCategory
import talrolix.Error

import data_type.GList

import default_sdk.entities.DefaultTvChannel

import listeners.AsyncDataReceiver

import mobile.entities.ChannelCategory
import mobile.entities.Channels
import mobile.entities.TimelineSceneData

import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonUtils
import unnamed.CommonWorldHandler

import utils.information_bus.Event
import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent

import world.Scene
import world.SceneData
import world.SceneManager

class MobileChannelsListManager : CommonSceneManager(CommonWorldHandler.SceneId.MOBILE_CHANNEL_LIST_SCENE_MANAGER), MobileChannelsListSceneListener {

    /**
     * Filled in onSceneInitialized, where the "All" entry is added before any fetched category.
     */
    val categoryList = GList<ChannelCategory>()
    /**
     * The last category passed to requestChannels, forwarded to the timeline in onChannelClicked;
     * null until a category is requested.
     */
    var category : ChannelCategory? = null
    /**
     * Rebuilt on each requestChannels by whichever fetch callback runs, then read by
     * onChannelClicked for reordering.
     */
    val channelList = GList<Channels>()
    /**
     * Id of the made-up "All" category; requestChannels checks it to choose the unfiltered fetch
     * over the per-category one.
     */
    private val CATEGORY_ALL_ID = 1001

    init {
        isScreenFlowSecured = false
    }
    /**
     * Records the category and empties the list, then fetches asynchronously. Id 1001 fetches all
     * channels; any other id fetches by entityCategory, which must be non-null or the !! throws.
     */
    override fun requestChannels(channelCategory: ChannelCategory) {
        this.category = channelCategory
        // Clearing before the fetch means a failed request refreshes the scene with an empty list,
        // not with the previous category's channels.
        if(channelList != null && channelList.size() > 0) channelList.clear()
        if(channelCategory.id == CATEGORY_ALL_ID){
            CommonApplication.sdk.channelsHandler!!.getChannelList(object : AsyncDataReceiver<GList<DefaultTvChannel>>{
                override fun onReceive(receivedData: GList<DefaultTvChannel>) {
                    receivedData.value.forEach { channel ->
                        val channels = Channels(channel.id, channel.name, channel.logoImagePath, channel.isFavorite, channelCategory.id)
                        channels.tvChannel = channel
                        channelList.add(channels)
                    }
                    scene!!.refresh(channelList)
                }

                // The scene is still refreshed, with the emptied list, before the error is shown.
                override fun onFailed(error: Error?) {
                    scene!!.refresh(channelList)
                    showError("The channels could not be loaded.")
                }
            })
        } else {
            // Same mapping as the "All" branch. Only the fetch differs: it filters by the
            // category's entityCategory.
            CommonApplication.sdk.channelsHandler!!.getChannelListByCategories(object : AsyncDataReceiver<GList<DefaultTvChannel>>{
                override fun onReceive(receivedData: GList<DefaultTvChannel>) {
                    receivedData.value.forEach { channel ->
                        val channels = Channels(channel.id, channel.name, channel.logoImagePath, channel.isFavorite, channelCategory.id)
                        channels.tvChannel = channel
                        channelList.add(channels)
                    }
                    scene!!.refresh(channelList)
                }

                override fun onFailed(error: Error?) {
                    scene!!.refresh(channelList)
                    showError("The channels could not be loaded.")
                }
            }, channelCategory.entityCategory!!)
        }
    }

    /**
     * Reorders instead of sorting: entries matching the clicked id go to index 0 and the others
     * keep their order. Example: [A, B, C] with C clicked gives [C, A, B]. If several entries
     * share the id, each is inserted at 0, so the last match ends up first.
     */
    override fun onChannelClicked(channels: Channels) {
        var sortedList = GList<Channels>()
        channelList.value.forEach { channel ->
            if(channels.id.equals(channel.id)){
                sortedList.addOnIndex(0, channel)
            } else {
                sortedList.add(channel)
            }
        }
        println("############### SORTED LIST " + sortedList.size() + " CHANNELS SIZE " +channelList.size())

        // Carries this manager's id and instanceId, the clicked channel's tvChannel, the reordered
        // list and category, which is null if requestChannels never ran.
        val sceneData = TimelineSceneData(
            id,
            instanceId,
            channels.tvChannel,
            sortedList, TimelineSceneData.SceneType.IMAGE,category)

        // Hidden rather than destroyed, unlike the Home, On Demand and back paths.
        CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.HIDE)
        CommonApplication.worldHandler.triggerActionWithData(CommonWorldHandler.SceneId.MOBILE_TIMELINE_SCENE, SceneManager.Action.SHOW_OVERLAY, sceneData)
    }

    override fun onSettingsClicked() {
        // Settings are opened through a bus event, not a direct scene action.
        InformationBus.submitEvent(Event(CommonUtils.OPEN_PLATFORM_SETTINGS))
    }

    override fun onSearchClicked() {
    }

    override fun onHomeClicked() {
        // Destroys this scene first, then shows home with SceneData(-1, -1, false).
        CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.DESTROY)
        CommonApplication.worldHandler.triggerActionWithData(CommonWorldHandler.SceneId.MOBILE_HOME_SCENE_MANAGER, SceneManager.Action.SHOW, SceneData(-1, -1, false))
    }

    override fun onChannelsClicked() {

    }

    override fun onOnDemandClicked() {
        CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.DESTROY)
        CommonApplication.worldHandler.triggerActionWithData(CommonWorldHandler.SceneId.MOBILE_VOD_SCENE_MANAGER, SceneManager.Action.SHOW, SceneData(-1, -1, false))
    }

    override fun onSceneInitialized() {
        // On success, builds "All" plus every fetched category except id 0. Each one keeps its
        // EntityCategory for later per-category channel fetches.
        CommonApplication.sdk.categoryHandler!!.getCategoryListAsync(0, object : AsyncDataReceiver<GList<EntityCategory>>{
            override fun onReceive(data: GList<EntityCategory>) {
                var root = ChannelCategory(CATEGORY_ALL_ID, ChannelCategory.Type.TEXT, "All")
                categoryList.add(root)
                data.value.forEach { entityCategory ->
                    if(entityCategory.id != 0) {
                        var category = ChannelCategory(entityCategory.id, ChannelCategory.Type.TEXT, entityCategory.name)
                        category.entityCategory = entityCategory
                        categoryList.add(category)
                    }
                }
                scene!!.refresh(categoryList)
            }

            // the channels of all categories can still be listed
            override fun onFailed(error: Error?) {
                categoryList.add(ChannelCategory(CATEGORY_ALL_ID, ChannelCategory.Type.TEXT, "All"))
                scene!!.refresh(categoryList)
                showError("The categories could not be loaded.")
            }
        })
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
        // The scene comes back through the bus event callback. The failure branch is empty, so
        // scene stays null and later scene!! calls throw.
        InformationBus.submitEvent(CreateSceneRequestEvent(this, object : AsyncDataReceiver<Scene<*, *>> {
            override fun onReceive(data: Scene<*, *>) {
                scene = data
            }

            override fun onFailed(error: Error?) {

            }

        }))
    }

    /**
     * Destroys this scene and returns false, while the generic browser manager returns true for
     * the same action.
     */
    override fun onBackPressed(): Boolean{
        CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.DESTROY)
        return false
    }
}
