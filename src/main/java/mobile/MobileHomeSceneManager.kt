/*
 * Drives the mobile home screen: it fills a promoted carousel and three shelves (channels' current
 * events, on-demand titles, scheduled reminders and recordings), handles clicks, and opens other
 * scenes through the world handler. SDK handlers answer through async callbacks, and the answers
 * are wrapped into HomeContentItem objects kept in GList fields. Those lists are then pushed to
 * the scene through the refresh overloads. collectData fills onNowContentItems once, guarded by
 * isLoaded, and shelves 0 and 1 are served from the lists as they stand when requested. Shelf 2 is
 * fetched again on every request, and promotedPosition is shared by the swipe, tap and
 * promotion-start handlers.
 */
package mobile

import talrolix.Error
import talrolix.PlayableItem
import talrolix.PlayableItemType

import data_type.GList

import data_type.GLong

import default_sdk.entities.DefaultScheduledRecording
import default_sdk.entities.DefaultScheduledReminder
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import default_sdk.entities.DefaultVod

import listeners.AsyncDataReceiver

import mobile.entities.AppItem
import mobile.entities.ChannelCategory
import mobile.entities.Channels
import mobile.entities.HomeContentItem
import mobile.entities.PlayerItem
import mobile.entities.PromotedData
import mobile.entities.PromotedItem
import mobile.entities.ShelfContentItem
import mobile.entities.TimelineSceneData
import mobile.entities.VodDetailsItem
import mobile.entities.VodItem

import privevik.ShelfContentData
import privevik.ShelfData

import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonUtils
import unnamed.CommonWorldHandler

import utils.information_bus.Event
import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent
import utils.information_bus.events.Events

import world.Scene
import world.SceneData
import world.SceneManager

/**
 * Acts as the scene's listener, so the scene's requests and user actions arrive here. The scene id
 * passed to the superclass is fixed to MOBILE_HOME_SCENE_MANAGER.
 */
class MobileHomeSceneManager : CommonSceneManager(CommonWorldHandler.SceneId.MOBILE_HOME_SCENE_MANAGER), MobileHomeSceneListener {

    /**
     * Registering for ADMIN_PANEL_UPDATED is what lets onEventReceived see that event and force a
     * scene refresh.
     */
    init {
        isScreenFlowSecured = false
        registerGenericEventListener(Events.ADMIN_PANEL_UPDATED)
    }

    /**
     * Becomes true only when both collectData loaders have reported, successfully or not. After
     * that, collectData answers at once without reloading, so the shelf lists keep their first
     * content.
     */
    var isLoaded: Boolean = false
    /**
     * Holds one entry per channel whose current event arrived, appended in callback arrival order
     * rather than channel order.
     */
    val onNowContentItems = GList<HomeContentItem>()
    val onDemandContentItems = GList<HomeContentItem>()
    /**
     * This list and recordedItems are cleared and refilled on each request for shelf 2, then
     * merged reminders-first.
     */
    val remindedItems = GList<HomeContentItem>()
    val recordedItems = GList<HomeContentItem>()
    val appContentItems = GList<HomeContentItem>()
    var appsItems = GList<AppItem>()
    var promotedItems = GList<PromotedItem>()
    /**
     * Index into promotedItems of the carousel entry being shown; the swipe handlers wrap it at
     * both ends.
     */
    private var promotedPosition = 0
    private val threadCounterLock = Any()
    var sceneNeedRefresh = false

    /**
     * The scene field is assigned only when the bus delivers the scene, so the many scene!! calls
     * below throw if they run before that; a failed creation is ignored.
     */
    override fun createScene() {
        val event = CreateSceneRequestEvent(this, object : AsyncDataReceiver<Scene<*, *>> {
            override fun onReceive(data: Scene<*, *>) {
                scene = data
            }

            override fun onFailed(error: Error?) {}
        })
        InformationBus.submitEvent(event)
    }

    /**
     * The superclass handles the event first; here only ADMIN_PANEL_UPDATED is acted on, and event
     * is required to be non-null.
     */
    override fun onEventReceived(event: Event?) {
        super.onEventReceived(event)
        if (event!!.type == Events.ADMIN_PANEL_UPDATED) {
            scene!!.refresh(true)
        }
    }

    /**
     * Destroys this scene rather than hiding it and returns true, so the back press is consumed
     * here.
     */
    override fun onBackPressed(): Boolean {
        CommonApplication.worldHandler!!.triggerAction(id, SceneManager.Action.DESTROY)
        return true
    }

    /**
     * Appends four fixed entries to promotedItems on each call, then sends the scene the whole
     * list and, when it is non-empty, the first entry together with the item count.
     */
    override fun requestPromotedData() {

        promotedItems.add(PromotedItem(0,
                "Superhero movies special offer!",
                "https://media.example/images/superhero.jpg"))
        promotedItems.add(PromotedItem(1,
                "Genius trailer",
                "https://media.example/images/genius.jpg"))
        promotedItems.add(PromotedItem(2,
                "Spider-Man: Homecoming",
                "https://media.example/images/spiderman.jpg"))
        promotedItems.add(PromotedItem(3,
                "Venom official trailer",
                "https://media.example/images/vendom.jpg"))

        // The full list is sent before the PromotedData, so the scene has every entry before being
        // told which one is current.
        scene!!.refresh(promotedItems)

        if (promotedItems.size() > 0) {
            scene!!.refresh(PromotedData(promotedItems[0], promotedItems.size()))
        }
    }

    /**
     * Shelf ids 0, 1 and 2 are the same ids that onRequestContentData and onSeeAllClicked switch
     * on, so their order here must stay in step with those methods.
     */
    override fun onRequestShelfs() {

        val shelfDataList = GList<ShelfData>()

        val shelfOnNow = ShelfData(0, "On Now", "See All", ShelfData.Type.REGULAR)
        shelfDataList.add(shelfOnNow)

        val shelfOnDemand = ShelfData(1, "On Demand", "See All", ShelfData.Type.REGULAR)
        shelfDataList.add(shelfOnDemand)

        val shelfScheduled = ShelfData(2, "Scheduled", "See All", ShelfData.Type.REGULAR)
        shelfDataList.add(shelfScheduled)

        scene!!.refresh(shelfDataList)
    }

    /**
     * Shelves 0 and 1 are answered synchronously from the cached lists. Shelf 2 chains two async
     * requests, reminders then recordings, and each step moves on even on failure, so the shelf is
     * refreshed exactly once per request. Any other id gets no refresh.
     */
    override fun onRequestContentData(shelfId: Int) {
        if (shelfId == 0) {
            scene!!.refresh(ShelfContentData(shelfId, onNowContentItems))
        } else if (shelfId == 1) {
            scene!!.refresh(ShelfContentData(shelfId, onDemandContentItems))
        } else if (shelfId == 2) {
            // Clearing first keeps a repeated request for shelf 2 from duplicating entries.
            remindedItems.clear()
            recordedItems.clear()
            CommonApplication.sdk.schedulerHandler!!.getScheduledReminderList(object : AsyncDataReceiver<GList<DefaultScheduledReminder>> {
                override fun onReceive(data: GList<DefaultScheduledReminder>) {
                    data.value.forEach { remindedItems.add(scheduledContentItem(it.id, it.tvEvent.imagePath, it.name, it.tvChannel, it.tvEvent.startDate, it.tvEvent.endDate, true, it)) }
                    // Recordings are requested only after the reminders have been added, which is
                    // what puts the reminders ahead of them in the merged list.
                    requestScheduledRecordings(shelfId)
                }

                override fun onFailed(error: Error?) {
                    requestScheduledRecordings(shelfId)
                }
            })
        }
    }

    // The Scheduled shelf holds the scheduled reminders followed by the scheduled recordings
    private fun requestScheduledRecordings(shelfId: Int) {
        // Recordings take their times from scheduledDateStart and scheduledDateEnd rather than
        // from the event, and tvEvent may be null, in which case scheduledContentItem receives a
        // null image and stores an empty string.
        CommonApplication.sdk.schedulerHandler!!.getScheduledRecordingsList(object : AsyncDataReceiver<GList<DefaultScheduledRecording>> {
            override fun onReceive(data: GList<DefaultScheduledRecording>) {
                data.value.forEach { recordedItems.add(scheduledContentItem(it.id, it.tvEvent?.imagePath, it.name, it.tvChannel, it.scheduledDateStart, it.scheduledDateEnd, false, it)) }
                refreshScheduledShelf(shelfId)
            }

            override fun onFailed(error: Error?) {
                refreshScheduledShelf(shelfId)
            }
        })
    }

    /**
     * Builds a new list so that clearing remindedItems or recordedItems on the next request does
     * not change the list object handed to the scene.
     */
    private fun refreshScheduledShelf(shelfId: Int) {
        val scheduledItems = GList<HomeContentItem>()
        scheduledItems.addAll(remindedItems)
        scheduledItems.addAll(recordedItems)
        scene!!.refresh(ShelfContentData(shelfId, scheduledItems))
    }

    /**
     * The isReminded flag sets the last two constructor flags to opposite values: a reminder
     * passes (true, false) and a recording passes (false, true). Progress is always 0, and the
     * original reminder or recording is kept in data.
     */
    private fun scheduledContentItem(id: Int, image: String?, name: String, tvChannel: DefaultTvChannel, startTime: GLong, endTime: GLong, isReminded: Boolean, data: Any): HomeContentItem {
        val scheduledItem = HomeContentItem(id, ShelfContentItem.Type.LANDSCAPE_MEDIUM_SCHEDULED, HomeContentItem.CategoryType.SCHEDULED, image ?: "", name, null, startTime, endTime, tvChannel.logoImagePath, 0, isReminded, !isReminded)
        scheduledItem.data = data
        return scheduledItem
    }

    /**
     * Dispatches on categoryType and ignores anything that is not a HomeContentItem. ON_NOW
     * expects a DefaultTvEvent in data, as set by collectData and onSearchQuery, while ON_DEMAND
     * expects a DefaultVod. Every other category, including SCHEDULED, does nothing.
     */
    override fun onContentClick(contentItem: Any?) {
        if (contentItem is HomeContentItem) {
            when (contentItem.categoryType) {
                HomeContentItem.CategoryType.ON_NOW -> {
                    val tvEvent = contentItem.data as DefaultTvEvent
                    val playableItem = PlayableItem(PlayableItemType.TV_CHANNEL, (contentItem.data as DefaultTvEvent).tvChannel)
                    val playerItem = PlayerItem(tvEvent.id, PlayerItem.PlayerItemCategory.CHANNEL, tvEvent.name, tvEvent.tvChannel.logoImagePath,
                            tvEvent.imagePath, tvEvent.startDate, tvEvent.endDate, contentItem.progress)
                    playerItem.tvChannel = tvEvent.tvChannel
                    // The home scene is destroyed before the player overlay is shown. The player
                    // receives the home scene id and instanceId, the channel as the playable item,
                    // and the event details along with the item's stored progress.
                    CommonApplication.worldHandler!!.triggerAction(id, SceneManager.Action.DESTROY)
                    CommonApplication.worldHandler.triggerActionWithData(CommonWorldHandler.SceneId.MOBILE_PLAYER_SCENE_MANAGER, SceneManager.Action.SHOW_OVERLAY, SceneData(CommonWorldHandler.SceneId.MOBILE_HOME_SCENE_MANAGER, instanceId, playableItem, playerItem))
                }
                HomeContentItem.CategoryType.ON_DEMAND -> {

                    println("#################### CONTENT ITEM $contentItem")
                    if (contentItem is HomeContentItem) {
                        println("#################### CONTENT ITEM IS HOME CONTENT ITEM")
                    }

                    if (contentItem is VodItem) {
                        println("#################### CONTENT ITEM IS VOD ITEM")
                    }

                    val defaultVod = contentItem.data as DefaultVod
                    val movieDetailsItem = VodDetailsItem(defaultVod.id, defaultVod.title,
                            defaultVod.releaseYear,
                            defaultVod.rating,
                            defaultVod.imagePath,
                            defaultVod.durationSec.toLong(),
                            GList(),
                            50,
                            defaultVod.extendedDescription,
                            defaultVod.actors,
                            defaultVod.directors,
                            false,
                            false,
                            defaultVod.price,
                            false,
                            defaultVod)

                    // Unlike the ON_NOW path, the home scene is only hidden here, and the details
                    // overlay receives this scene's id and instanceId.
                    CommonApplication.worldHandler.triggerAction(CommonWorldHandler.SceneId.MOBILE_HOME_SCENE_MANAGER, SceneManager.Action.HIDE)
                    val sceneData = SceneData(id, instanceId, movieDetailsItem)
                    CommonApplication.worldHandler.triggerActionWithData(CommonWorldHandler.SceneId.MOBILE_VOD_DETAILS_SCENE_MANAGER, SceneManager.Action.SHOW_OVERLAY, sceneData)
                }
                else -> {
                }
            }
        }
    }

    /**
     * The parameter id is a shelf id and shadows the scene's own id property, which is why the
     * body writes this.id. Shelf 2 and unknown ids do nothing.
     */
    override fun onSeeAllClicked(id: Int) {
        when (id) {
            // On Now: every channel's events by hour in the timeline
            0 -> {
                val channelList = GList<Channels>()
                CommonApplication.sdk.tvHandler!!.channelList.value.forEach { channel ->
                    val channels = Channels(channel.id, channel.name, channel.logoImagePath, channel.isFavorite, 1001)
                    channels.tvChannel = channel
                    channelList.add(channels)
                }
                // The timeline opens at the platform's current time with the full channel list,
                // after the home scene is hidden.
                val sceneData = TimelineSceneData(this.id, instanceId, CommonApplication.sdk.platformHandler!!.getCurrentTime(),
                        channelList, TimelineSceneData.SceneType.SEE_ALL, ChannelCategory(1001, ChannelCategory.Type.TEXT, "All"))
                CommonApplication.worldHandler.triggerAction(this.id, SceneManager.Action.HIDE)
                CommonApplication.worldHandler.triggerActionWithData(CommonWorldHandler.SceneId.MOBILE_TIMELINE_SCENE, SceneManager.Action.SHOW_OVERLAY, sceneData)
            }
            1 -> onOnDemandClicked()
        }
    }

    /**
     * Settings are opened indirectly by submitting an event to the information bus; nothing is
     * shown from here.
     */
    override fun onSettingsClicked() {
        InformationBus.submitEvent(Event(CommonUtils.OPEN_PLATFORM_SETTINGS))
    }

    override fun onSearchClicked() {
    }

    /**
     * Destroys this scene and shows a new home scene, so the fresh instance runs its own load.
     */
    override fun onHomeClicked() {
        CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.DESTROY)
        CommonApplication.worldHandler.triggerActionWithData(CommonWorldHandler.SceneId.MOBILE_HOME_SCENE_MANAGER, SceneManager.Action.SHOW, SceneData(-1, -1, false))
    }

    override fun onChannelsClicked() {
        CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.DESTROY)
        CommonApplication.worldHandler.triggerActionWithData(CommonWorldHandler.SceneId.MOBILE_CHANNEL_LIST_SCENE_MANAGER, SceneManager.Action.SHOW, SceneData(-1, -1, false))
    }

    /**
     * Destroys any other existing VOD scene before showing a new one, which is given no scene
     * data.
     */
    override fun onOnDemandClicked() {
        if (id != CommonWorldHandler.SceneId.MOBILE_VOD_SCENE_MANAGER) {
            CommonApplication.worldHandler.destroyOtherExisting(CommonWorldHandler.SceneId.MOBILE_VOD_SCENE_MANAGER)
            CommonApplication.worldHandler.triggerActionWithData(CommonWorldHandler.SceneId.MOBILE_VOD_SCENE_MANAGER, SceneManager.Action.SHOW, null)
        }
    }

    override fun onSceneInitialized() {}

    /**
     * Re-sends the entry at promotedPosition, so the carousel resumes where the swipes left it.
     */
    override fun onPromotionStart() {
        scene!!.refresh(PromotedData(promotedItems[promotedPosition], promotedItems.size()))
    }

    /**
     * Tapping the promoted entry advances the carousel exactly like a left swipe.
     */
    override fun onPromotedItemClick() {
        onSwipeLeft()
    }

    /**
     * Example with four entries: position 3 wraps to 0, otherwise the position steps up by one.
     * Only the new index is sent to the scene.
     */
    override fun onSwipeLeft() {
        promotedPosition = if (promotedPosition >= promotedItems.size() - 1) 0 else promotedPosition + 1
        scene!!.refresh(promotedPosition)
    }

    /**
     * Example with four entries: position 0 wraps to 3 (size - 1), otherwise the position steps
     * down by one.
     */
    override fun onSwipeRight() {
        promotedPosition = if (promotedPosition <= 0) promotedItems.size() - 1 else promotedPosition - 1
        scene!!.refresh(promotedPosition)
    }

    /**
     * Every result becomes an ON_NOW item with progress 0 and an empty image when none is set, so
     * clicking a result takes the ON_NOW player path in onContentClick.
     */
    override fun onSearchQuery(searchQuery: String?, categoryId: Int) {
        CommonApplication.sdk.searchHandler!!.searchForEvents(searchQuery, object : AsyncDataReceiver<GList<DefaultTvEvent>> {
            override fun onReceive(data: GList<DefaultTvEvent>) {
                val foundItems = GList<HomeContentItem>()
                data.value.forEach { tvEvent ->
                    val foundItem = HomeContentItem(tvEvent.id, ShelfContentItem.Type.LANDSCAPE_MEDIUM, HomeContentItem.CategoryType.ON_NOW, tvEvent.imagePath ?: "",
                            tvEvent.name, null, tvEvent.startDate, tvEvent.endDate, tvEvent.tvChannel.logoImagePath, 0)
                    // data must hold the DefaultTvEvent, because onContentClick casts it back for
                    // ON_NOW items.
                    foundItem.data = tvEvent
                    foundItems.add(foundItem)
                }
                scene!!.refresh(foundItems)
            }

            override fun onFailed(error: Error?) {
                // On failure an empty list is sent, so the scene still receives an answer for the
                // query.
                scene!!.refresh(GList<HomeContentItem>())
            }
        })
    }

    /**
     * Two loaders run in parallel: the channel and current-event loader, and the VOD loader. Each
     * raises the shared counter once when done, and whichever raise brings it to totalCount sets
     * isLoaded and calls onDataCollected.
     */
    override fun collectData(callback: SceneManager.IDataCallback) {

        println("###################### COLLECT DATA")

        if (isLoaded) {
            callback.onDataCollected()
            return
        }

        // Number of finished loaders; data is collected once all totalCount loaders are done
        val threadCount = intArrayOf(0)
        // Equals the number of loaders started below; it must change if a loader is added or
        // removed.
        val totalCount = 2

        // The counter is a one-element array so that these anonymous callbacks and the VOD loader
        // all increment the same object.
        CommonApplication.sdk.tvHandler!!.getChannelListAsync(object : AsyncDataReceiver<GList<DefaultTvChannel>?> {
            override fun onReceive(channels: GList<DefaultTvChannel>?) {
                // The channel list is required to be non-null; channelCount is the number of
                // current-event callbacks expected before this loader counts as done.
                val channelCount: Int = channels!!.size()

                val channelsLoaded = intArrayOf(0)
                // An empty list starts no per-channel requests, so the loader has to count itself
                // as finished here or the counter would never reach totalCount.
                if (channelCount == 0) {
                    threadCount[0]++
                    if (threadCount[0] == totalCount) {
                        isLoaded = true
                        callback.onDataCollected()
                    }
                }
                channels.value.forEach { channel ->
                    CommonApplication.sdk.epgHandler!!.getCurrentEvent(channel, object : AsyncDataReceiver<DefaultTvEvent> {
                        override fun onReceive(data: DefaultTvEvent) {

                            println("###################### collect data get current event")

                            val eventData = data

                            // Progress is elapsed time over event length in percent; dividing both
                            // by 60000 cancels out. Example: start 0, end 3600000, now 900000
                            // gives 15 / 60 * 100 = 25, truncated by toInt.
                            val progressInPercentage = (((CommonApplication.sdk.platformHandler!!.getCurrentTime().value.toLong() - eventData.startDate.value.toLong()).toFloat() / 60000) / ((eventData.endDate.value.toLong() - eventData.startDate.value.toLong()).toFloat() / 60000) * 100).toInt()
                            // The item id is channelsLoaded before the increment, so ids run
                            // 0..n-1 in arrival order rather than matching channel ids.
                            val onNowContentItem = HomeContentItem(channelsLoaded[0], ShelfContentItem.Type.LANDSCAPE_MEDIUM, HomeContentItem.CategoryType.ON_NOW, eventData.imagePath ?: "", eventData.name, null, eventData.startDate, eventData.endDate, eventData.tvChannel.logoImagePath, progressInPercentage)
                            onNowContentItem.data = eventData
                            onNowContentItems.add(onNowContentItem)
                            // Successes and failures both advance channelsLoaded, so the loader
                            // finishes once every channel has answered either way.
                            channelsLoaded[0]++
                            if (channelsLoaded[0] == channelCount) {
                                threadCount[0]++

                                println("###################### collect data get channel list on received threadCount ${threadCount[0]} channelsLoaded(Success): ${channelsLoaded[0]} channelsCount: $channelCount TOTAL COUNT $totalCount")

                                if (threadCount[0] == totalCount) {

                                    isLoaded = true
                                    callback.onDataCollected()

                                }
                            }

                            mLog.d("THREADCOUNT: threadCount: " + threadCount[0] + " channelsLoaded(Success): " + channelsLoaded[0] + " channelsCount: " + channelCount)
                        }

                        // Counts the failed channel like a success, so one channel with no current
                        // event cannot stop the home scene from loading.
                        override fun onFailed(error: Error?) {
                            println("###################### collect data get current event on failed ${error!!.message}")
                            channelsLoaded[0]++
                            if (channelsLoaded[0] == channelCount) {
                                threadCount[0]++
                                if (threadCount[0] == totalCount) {
                                    isLoaded = true
                                    callback.onDataCollected()
                                }
                            }
                            mLog.d("THREADCOUNT: threadCount: " + threadCount[0] + " channelsLoaded(Failed 1): " + channelsLoaded[0] + " channelsCount: " + channelCount)
                        }
                    })
                }
            }

            // A failed channel list still counts this loader as done, so data collection completes
            // with no On Now items.
            override fun onFailed(error: Error?) {
                println("###################### collect data get channel list on failed ${error!!.message}")

                threadCount[0]++
                if (threadCount[0] == totalCount) {
                    isLoaded = true
                    callback.onDataCollected()
                }
                mLog.d("THREADCOUNT: threadCount: " + threadCount[0] + " channelsLoaded(Failed 2)")
            }

        })

        // The VOD loader receives this manager, the same counter array, totalCount and the
        // callback that the channel callbacks use.
        CommonApplication.sdk.vodHandler!!.getVodCount(MobileHomeOnDemandItemsLoader(this, threadCount, totalCount, callback))

    }
}
