/*
 * Runs the mobile player: on init it plays the first scene data item, refreshes the scene with
 * both data items and, for a channel item, finds that channel in the SDK channel list and fetches
 * its current EPG event. Channel up and down step activeChannelIndex through channelList with
 * wraparound, then playChannelAndGetEvent plays the new channel and fetches its event again.
 * Clicks and volume keys build a PlayerItem from this state and show the player info overlay. Back
 * stops playback, then destroys this scene and shows the previous one. Asynchronous callbacks
 * write into this state, so mTvEvent and scene may still be null when read.
 */
package mobile

import talrolix.Error
import talrolix.PlayableItem
import talrolix.PlayableItemType

import data_type.GList
import data_type.GLong

import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import mobile.entities.PlayerItem

import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonWorldHandler

import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent

import world.Scene
import world.SceneData
import world.SceneManager

class MobilePlayerSceneManager : CommonSceneManager(CommonWorldHandler.SceneId.MOBILE_PLAYER_SCENE_MANAGER), MobilePlayerSceneListener {
    private var mPlayerItem: PlayerItem? = null
    /**
     * Holds the EPG event now airing on currentTvChannel. It is cleared on each channel switch and
     * set again by getCurrentEvent, and while it is null getChannelData describes the channel
     * alone.
     */
    var mTvEvent: DefaultTvEvent? = null
    /**
     * This is the list that channel up and down walk. onDataReceived and onSceneInitialized
     * replace it.
     */
    private var channelList: GList<DefaultTvChannel>? = GList()
    private var currentTvChannel: DefaultTvChannel? = null
    private var activeChannelIndex: Int? = null // index of the active channel in channelList

    /**
     * channelList is reset to empty before the asynchronous reload, so until a callback fires,
     * channel navigation sees a list of size 0. If the request fails, the handler's cached list is
     * used instead.
     */
    override fun onDataReceived() {
        println("###################### MobilePlayerSceneManager onDataReceived ${data!!.getDataByIndex(0)}")
        if (data is SceneData) {
            scene!!.refresh(data!!.getDataByIndex(0))
        }

        channelList = GList()

        CommonApplication.sdk.tvHandler!!.getChannelListAsync(object : AsyncDataReceiver<GList<DefaultTvChannel>?> {
            override fun onReceive(data: GList<DefaultTvChannel>?) {
                channelList = data
            }

            override fun onFailed(error: Error?) {
                channelList = CommonApplication.sdk.tvHandler!!.channelList
            }
        })
    }

    /**
     * Index 0 of the scene data must be a PlayableItem, because it is cast before playing. Index 1
     * may carry a PlayerItem that describes what is playing.
     */
    override fun onSceneInitialized() {
        val data = (data as SceneData)
        println("############################ ON SCENE INIT SCENE DATA 0 ${data.getDataByIndex(0)}" +
                " SCENE DATA 1 ${data.getDataByIndex(1)}")
        if (data.getDataByIndex(1) is PlayerItem) {
            mPlayerItem = data.getDataByIndex(1) as PlayerItem
            if (mPlayerItem!!.playerItemCategory == PlayerItem.PlayerItemCategory.CHANNEL) {
                // The index is taken from the handler's cached list, the same list assigned to
                // channelList at the end of this method, so the index and the list match.
                this.activeChannelIndex = CommonApplication.sdk.tvHandler!!.channelList.value.indexOfFirst { it.id == mPlayerItem!!.tvChannel!!.id }
                this.currentTvChannel = mPlayerItem!!.tvChannel
                CommonApplication.sdk.epgHandler!!.getCurrentEvent(currentTvChannel!!,
                        object : AsyncDataReceiver<DefaultTvEvent> {
                            override fun onReceive(data: DefaultTvEvent) {
                                mTvEvent = data
                            }

                            override fun onFailed(error: Error?) {

                            }
                        })
            }
            SceneData(id, instanceId, mPlayerItem)

        }

        println("###################### MobilePlayerSceneManager onDataReceived ${this.data!!.getDataByIndex(0)}")
        // Playback starts from data item 0 whatever the PlayerItem category is.
        CommonApplication.sdk.playerHandler!!.play(this.data!!.getDataByIndex(0) as PlayableItem,
                object : AsyncReceiver {
                    override fun onSuccess() {
                        println("@@@@@@@ ON SUCC")
                    }

                    override fun onFailed(error: Error?) {
                        println("@@@@@@ ON FAILED ${error!!.message}")
                    }

                })

        this.scene!!.refresh(this.data!!.getDataByIndex(0))
        this.scene!!.refresh(this.data!!.getDataByIndex(1))

        // This overwrites any list stored by onDataReceived's asynchronous request, which keeps
        // navigation on the list in which activeChannelIndex was looked up.
        this.channelList = CommonApplication.sdk.tvHandler!!.channelList
    }

    /**
     * The scene field is set only when the bus delivers the created scene. The other methods
     * dereference scene with !!, so they need this to have completed first.
     */
    override fun createScene() {
        InformationBus.submitEvent(CreateSceneRequestEvent(this,
                object : AsyncDataReceiver<Scene<*, *>> {
                    override fun onReceive(data: Scene<*, *>) {
                        scene = data
                    }

                    override fun onFailed(error: Error?) {

                    }
                }))
    }

    /**
     * Moves down with wraparound. With 5 channels, index 3 becomes 2, while index 0 or null
     * becomes 4.
     */
    override fun onChannelDown() {
        if (activeChannelIndex != null && activeChannelIndex != 0) {
            activeChannelIndex = activeChannelIndex!! - 1
        } else {
            activeChannelIndex = channelList!!.size() - 1
        }
        playChannelAndGetEvent()
    }

    /**
     * Moves up with wraparound. With 5 channels, index 2 becomes 3, while index 4 or null becomes
     * 0.
     */
    override fun onChannelUp() {
        if (activeChannelIndex != null && activeChannelIndex != channelList!!.size() - 1) {
            activeChannelIndex = activeChannelIndex!! + 1
        } else {
            activeChannelIndex = 0
        }
        playChannelAndGetEvent()
    }

    /**
     * For a channel, the overlay gets a fresh PlayerItem that reflects the current channel and
     * event after any up or down switches. For other categories it gets the original item together
     * with the first data item.
     */
    override fun onMainLayoutClicked() {
        var neonSceneData: SceneData? = null
        if (this.mPlayerItem!!.playerItemCategory == PlayerItem.PlayerItemCategory.CHANNEL) {
            val channelData = getChannelData()
            // The constructor in getChannelData takes only the channel's id, name and logo, so the
            // channel object itself is attached here.
            channelData.tvChannel = currentTvChannel
            neonSceneData = SceneData(id, instanceId, channelData, null)
        } else {
            neonSceneData = SceneData(id, instanceId, mPlayerItem, data!!.firstData)
        }

        CommonApplication.worldHandler.triggerActionWithData(
                CommonWorldHandler.SceneId.MOBILE_PLAYER_INFO_SCENE_MANAGER,
                SceneManager.Action.SHOW_OVERLAY, neonSceneData)
    }


    private fun getChannelData(): PlayerItem {
        // no current event known (yet): the channel alone
        mTvEvent ?: return PlayerItem(currentTvChannel!!.id, PlayerItem.PlayerItemCategory.CHANNEL,
                currentTvChannel!!.name, currentTvChannel!!.logoImagePath, null, null, null, 0)
        // Worked example: start 1000, end 4600 and current time 2800 give a duration of 3600.
        // Converting to float before dividing yields 1800/3600*100 = 50, where integer division
        // would have truncated to 0 first.
        val eventDuration =
                GLong((mTvEvent!!.endDate.value.toLong() - mTvEvent!!.startDate.value.toLong()).toString())
        // progress of the current event in percent
        val progress =
                ((CommonApplication.sdk.platformHandler!!.getCurrentTime().value.toLong() - mTvEvent!!.startDate.value.toLong()).toFloat()
                        / eventDuration.value.toLong() * 100).toInt()
        return PlayerItem(currentTvChannel!!.id, PlayerItem.PlayerItemCategory.CHANNEL,
                mTvEvent!!.name, currentTvChannel!!.logoImagePath, mTvEvent!!.imagePath,
                mTvEvent!!.startDate, mTvEvent!!.endDate, progress)
    }

    override fun onVolumeKeysPressed() {
        // the volume is set in the player info
        onMainLayoutClicked()
    }

    /**
     * Without a current channel no request is made. On failure the scene still gets a list, an
     * empty one.
     */
    override fun loadEvents() {
        CommonApplication.sdk.epgHandler!!.getEventListByChannel(currentTvChannel ?: return,
                object : AsyncDataReceiver<GList<DefaultTvEvent>> {
                    override fun onReceive(data: GList<DefaultTvEvent>) {
                        scene!!.refresh(data)
                    }

                    override fun onFailed(error: Error?) {
                        scene!!.refresh(GList<DefaultTvEvent>())
                    }
                })
    }

    /**
     * Returns true at once, because the stop is asynchronous. The scene is destroyed and the
     * previous one shown only after the stop succeeds, and on failure the player scene stays open.
     */
    override fun onBackPressed(): Boolean {
        CommonApplication.sdk.playerHandler!!.stop(object : AsyncReceiver {
            override fun onSuccess() {
                println("################# PLAYER HAS BEEN SUCCESSFULLY STOPPED PREVIOUS SCENE ID ${data!!.previousSceneId}")
                // Destroys this scene before showing the previous scene recorded in data.
                CommonApplication.worldHandler.triggerAction(CommonWorldHandler.SceneId.MOBILE_PLAYER_SCENE_MANAGER,
                        SceneManager.Action.DESTROY)
                CommonApplication.worldHandler.triggerAction(data!!.previousSceneId,
                        SceneManager.Action.SHOW)
            }

            override fun onFailed(error: Error?) {
                println("################# PLAYER HAS BEEN UNSUCCESSFULLY STOPPED ${error!!.message}")
            }

        })
        return true
    }

    /**
     * Needs a non-empty channelList and an activeChannelIndex in its range, or the lookup throws.
     * mTvEvent is cleared so that the overlay does not show the old channel's event while the new
     * one loads.
     */
    fun playChannelAndGetEvent() {
        currentTvChannel = channelList!![activeChannelIndex!!]!!
        mTvEvent = null
        val playableItem = PlayableItem(PlayableItemType.TV_CHANNEL, currentTvChannel!!)
        // The scene is refreshed with the new channel before playback reports success.
        scene!!.refresh(playableItem)
        CommonApplication.sdk.playerHandler!!.play(playableItem, object : AsyncReceiver {
            override fun onSuccess() {
                // After success the index is looked up again by the channel object in channelList.
                activeChannelIndex = channelList!!.value.indexOf(playableItem.playableObject as DefaultTvChannel)
                CommonApplication.sdk.epgHandler!!.getCurrentEvent(currentTvChannel!!,
                        object : AsyncDataReceiver<DefaultTvEvent> {
                            override fun onReceive(data: DefaultTvEvent) {
                                mTvEvent = data
                            }

                            override fun onFailed(error: Error?) {
                            }

                        })
            }

            override fun onFailed(error: Error?) {

            }
        })
    }
}
