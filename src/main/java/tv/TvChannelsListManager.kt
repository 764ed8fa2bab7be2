/*
 * Drives the TV channel list scene. It asks the InformationBus to create the scene, then answers
 * the scene's requests by calling SDK handlers for categories, channels, EPG events and tuning,
 * and pushes results back through scene.refresh. Several of these calls return through callbacks
 * that dereference scene with !!, so they assume createScene has already delivered it. Picking a
 * channel, directly or by digit key, tunes to it, destroys this scene and shows the zap banner
 * overlay. Filters, the current-channel query and the lock and favourite checks go through the
 * same handlers.
 */
package tv

import talrolix.EntityCategory
import talrolix.TvChannel

import data_type.GList

import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import default_sdk.entities.TvChannelData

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

import zenmeBex.ChannelHelper

class TvChannelsListManager :
    CommonSceneManager(CommonWorldHandler.SceneId.TV_CHANNEL_LIST_SCENE_MANAGER), TvChannelsListSceneListener {

    private var channelListItems:GList<DefaultTvChannel>? =null

    private val channelList: GList<TvChannel?> = GList<TvChannel?>()
    private var currentChannelIndex = 0

    /**
     * Cleared at construction, before any scene is created.
     */
    init {
        isScreenFlowSecured = false
    }
    override fun createScene() {
        InformationBus.submitEvent(
            CreateSceneRequestEvent(
                this,
                object : AsyncDataReceiver<Scene<*, *>> {
                    override fun onReceive(data: Scene<*, *>) {
                        scene = data
                    }

                    override fun onFailed(error: talrolix.Error?) {
                    }
                })
        )
    }
    /**
     * Fetches the category list for id 0 synchronously, rebuilds each entry as a new
     * EntityCategory, and hands the result to the scene on the UI thread.
     */
    override fun onSceneInitialized() {
        " #################### onSceneInitialized".also { println(it) }
        setTimeout(100f)

        val entityCategories =  CommonApplication.sdk.categoryHandler!!.getCategoryList(0)
        " #################### entityCategories${entityCategories!!.size()}".also { println(it) }
        val res=GList<EntityCategory>()
        // Only id and name are copied, so the categoryIds printed below are not passed to the
        // scene.
        for (category in entityCategories!!.value){
            res.add(EntityCategory(category.id,category.name))
        }
        for (category in entityCategories!!.value){
            " #################### entityCategories${category.name}${category.categoryIds}".also { println(it) }
        }
        // When no categories come back, the scene still gets a refresh, with a fresh empty list.
        if(res==null || res!!.size()==0){
            CommonApplication.platformHandler!!.runOnUiThread {
                scene!!.refresh(GList<EntityCategory>())
            }
        }else{
            CommonApplication.platformHandler!!.runOnUiThread {
                scene!!.refresh(res)
            }
        }


    }

    /**
     * The local list, not the field of the same name, collects one TvChannelData per channel,
     * pairing the channel with its current EPG event.
     */
    override fun requestChannels() {
        val channelList = GList<TvChannelData>()
        CommonApplication.sdk.channelsHandler!!
            .getChannelList(
            object : AsyncDataReceiver<GList<DefaultTvChannel>> {
                override fun onReceive(receivedData: GList<DefaultTvChannel>) {
                    // One EPG request is sent per channel. Entries are added in the order the
                    // callbacks return, which need not match the channel order.
                    for (item in receivedData!!.value) {
                        CommonApplication.sdk.epgHandler!!
                            .getCurrentEvent(item,
                                object : AsyncDataReceiver<DefaultTvEvent> {
                                    override fun onReceive(data: DefaultTvEvent) {
                                        channelList.add(TvChannelData(item, data))
                                        // Each successful event refreshes the scene with the whole
                                        // list so far, so the scene sees the list grow one entry
                                        // at a time.
                                        scene!!.refresh(channelList)
                                    }

                                    override fun onFailed(error: talrolix.Error?) {
                                        // A failed lookup still adds the channel with a null
                                        // event, but it only shows up at the next refresh.
                                        channelList.add(TvChannelData(item, null))
                                    }
                                })
                    }


                    // Runs right after the EPG requests are sent. If they answer asynchronously,
                    // this first refresh can carry an empty or partial list.
                    scene!!.refresh(channelList)

                }

                override fun onFailed(error: talrolix.Error?) {
                }
            }
        )
    }

    /**
     * Tunes to the channel. Nothing happens here unless the tuner reports success.
     */
    override fun onChannelClicked(channel: DefaultTvChannel) {
        CommonApplication.sdk.tvHandler!!.changeChannel(channel,
            object : AsyncReceiver {
                override fun onSuccess() {
                    // Closing the list first means the overlay opens with this scene already being
                    // destroyed.
                    this@TvChannelsListManager.onBackPressed()
                    // The zap banner gets SceneData naming the live scene as the previous scene,
                    // this instance, and the channel as payload.
                    CommonApplication.worldHandler.triggerActionWithData(
                        CommonWorldHandler.SceneId.TV_ZAP_BANNER_SCENE_MANAGER,
                        SceneManager.Action.SHOW_OVERLAY,
                        SceneData(
                            CommonWorldHandler.SceneId.TV_LIVE_SCENE_MANAGER,
                            instanceId,
                            channel
                        )
                    )
                }

                override fun onFailed(error: talrolix.Error?) {

                }
            }
        )
    }

    /**
     * Asks the tuner for the active channel and passes that channel object straight to the scene.
     */
    override fun requestCurrentChannel() {
        var tvChannel:DefaultTvChannel?=null
        CommonApplication.sdk.tvHandler!!.getActiveChannel(
            object : AsyncDataReceiver<DefaultTvChannel> {
                override fun onReceive(currentChannel: DefaultTvChannel) {
                    "!!!!!!!!!!!!!!  currentChannel $currentChannel".also { println(it) }
                    "####### 3$currentChannel".also { println(it) }
                    scene!!.refresh(currentChannel)
                }

                override fun onFailed(error: talrolix.Error?) {
                }
            }
        )
    }

    /**
     * Requests destruction of this manager's own scene id and always returns true.
     */
    override fun onBackPressed(): Boolean {
        CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.DESTROY)
        return true
    }

    /**
     * Builds a new EntityCategory with the selected item's id and name, requests the channels in
     * that category, and refreshes the scene with a copy of them.
     */
    override fun onFilterSelected(item: EntityCategory) {
        val entityCategories =  CommonApplication.sdk.categoryHandler!!.getCategoryList(0)!!
        val category=EntityCategory(item.id,item.name)
        val channelsList=GList<DefaultTvChannel>()
        CommonApplication.sdk.channelsHandler!!.getChannelListByCategories(object : AsyncDataReceiver<GList<DefaultTvChannel>> {
            override fun onFailed(error: talrolix.Error?) {

            }

            override fun onReceive(data: GList<DefaultTvChannel>) {
                // Inside this loop, item is a received channel, not the selected category
                // parameter.
                for (item in data!!.value)
                {
                    channelsList.add(item)
                }
                scene!!.refresh(channelsList)
            }
        },category)
    }

    /**
     * Digits are 1-based: pressing 5 looks up index 4. If no channel is found there, the key is
     * ignored.
     */
    override fun onDigitPressed(digit: Int) {
        val channel = CommonApplication.sdk.tvHandler!!.getChannelByIndex(digit - 1)
        if (channel != null) onChannelClicked(channel)
    }

    /**
     * The answer comes through the callback: onSuccess means locked, and onFailed with code 404
     * means unlocked. The cast throws unless a non-null DefaultTvChannel is passed.
     */
    override fun isChannelLocked(tvChannel: TvChannel?, callback: AsyncReceiver?) {
        if ((tvChannel as DefaultTvChannel).isLocked) callback?.onSuccess() else callback?.onFailed(talrolix.Error(404, "Channel is not locked"))
    }
    /**
     * Delegates to ChannelHelper, which reports the result through the given callback.
     */
    override fun isChannelFavorite(tvChannel: TvChannel?, callback: AsyncReceiver?) {
        ChannelHelper.isFavoriteChannel(tvChannel, callback)
    }
    /**
     * Passes the request straight to the EPG handler, which answers on the caller's callback.
     */
    override fun getCurrentEvent(
        tvChannel: DefaultTvChannel,
        callback: AsyncDataReceiver<DefaultTvEvent>
    ) {
        CommonApplication.sdk.epgHandler!!.getCurrentEvent(tvChannel,callback)
    }
}
