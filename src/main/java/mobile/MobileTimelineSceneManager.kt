/*
 * Drives a mobile TV guide timeline scene. collectData turns the scene data into a row of tabs,
 * either one per channel or one per hour of a chosen day, and the scene then asks for content
 * through the listener callbacks. Channel tabs load one channel's events, while hour tabs load
 * every channel's events and keep those overlapping the hour. Each loader converts programme guide
 * events into TimelineItem rows held in eventsList and refreshes the scene with them. Clicks on
 * items, times and channel logos hand new SceneData to the world handler, which opens the player
 * overlay or a fresh timeline scene. collectData must run before onSceneInitialized, and
 * createScene must have set scene before any loader answers, since both are dereferenced with !!.
 */
package mobile

import talrolix.Error
import talrolix.PlayableItem
import talrolix.PlayableItemType
import talrolix.TvChannel

import data_type.GList
import data_type.GLong

import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent

import default_sdk.entities.DefaultScheduledReminder

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import mobile.entities.ChannelCategory
import mobile.entities.Channels
import mobile.entities.ExtendedInfoItem
import mobile.entities.PlayerItem
import mobile.entities.TimelineCategoryItem
import mobile.entities.TimelineItem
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

/**
 * Runs as the MOBILE_TIMELINE_SCENE manager and gets the scene's user actions through
 * MobileTimelineSceneListener. Its TimelineSceneData holds the clicked time (TEXT and SEE_ALL) or
 * the channel (IMAGE) at index 0, and the channel list at index 1.
 */
class MobileTimelineSceneManager :
    CommonSceneManager(CommonWorldHandler.SceneId.MOBILE_TIMELINE_SCENE),
    MobileTimelineSceneListener {

    //    region FIELDS
    private var isLoaded = false

    /**
     * Tabs shown by the scene. The list is null until the first collectData that finds
     * TimelineSceneData, and each later one empties and refills it.
     */
    private var timelineList: GList<TimelineCategoryItem>? = null

    /**
     * Rows of the latest content request. getAllEventForTime compares this reference with the list
     * it created, to drop answers from an earlier slot, so loaders that must cancel those answers
     * assign a new list rather than clearing this one.
     */
    private var eventsList: GList<TimelineItem> = GList()

    /**
     * Channels last loaded by getChannelsFromCategory and handed on to getAllEventForTime.
     */
    private var channels: GList<DefaultTvChannel> = GList()

    /**
     * Tab last passed to requestChannelContent. onDateClicked reloads it over the wider date range
     * and does nothing while it is null.
     */
    private var currentSelectedCategory: TimelineCategoryItem? = null

    /**
     * Fixed at -1, so requestChannelContent always takes its today-only branch.
     */
    private val currentDay = -1

    //    endregion
    companion object {
        /**
         * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000, the width of each hour tab.
         */
        private const val HOUR_MS = 3600000L
    }

    init {
        isScreenFlowSecured = false
    }

    /**
     * Pushes the tabs first, only when there are any, and then always pushes firstData from the
     * TimelineSceneData. timelineList!! throws if collectData has not created the list yet.
     */
    override fun onSceneInitialized() {
        println("####################### TV EVENTS onSceneInitialized " + timelineList!!.size())
        if (timelineList!!.size() > 0) {
            scene!!.refresh(timelineList)
        }
        scene!!.refresh((data as TimelineSceneData).firstData)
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

    /**
     * Builds the tab list once per manager: after isLoaded is set, later calls only report
     * completion. counter and threadCount count finished loads and expect a single one, so the
     * TEXT/SEE_ALL branch reports completion as soon as counter reaches 1. If data isn't
     * TimelineSceneData, or its scene type is not IMAGE, TEXT or SEE_ALL, the callback is not
     * invoked here.
     */
    override fun collectData(callback: SceneManager.IDataCallback) {
        println("######### COLLECT DATA ")
        val currentTime = CommonApplication.sdk.platformHandler!!.getCurrentTime()
        val startTime = CommonApplication.commonUtils!!.calculateDate(currentTime, -7)
        val endTime = CommonApplication.commonUtils!!.calculateDate(currentTime, 7)
        if (isLoaded) {
            callback.onDataCollected()
            return
        } else {

            val threadCount = 1
            val counter = intArrayOf(0)

            println("####################### TV EVENTS usao u COLLECT DATA $counter")

            var hourString: String? = null
            var isSelected: Boolean
            if (data is TimelineSceneData) {
                println("####################### TV EVENTS data je TIMELINE SCENE DATA $counter")
                val timelineData = data as TimelineSceneData
                // Creates the tab list on first use and empties it otherwise, so tabs never pile
                // up across loads.
                if (timelineList == null) {
                    timelineList = GList()
                } else {
                    timelineList!!.clear()
                }
                // IMAGE gives one tab per channel in the index 1 list, in list order.
                // onChannelLogoClick moves the clicked channel to the front of that list, so its
                // tab comes first.
                if (timelineData.sceneType == TimelineSceneData.SceneType.IMAGE) {
                    println("####################### TV EVENTS SCENE TYPE " + timelineData.sceneType)
                    val channelList = (data as TimelineSceneData).getDataByIndex(1) as GList<Channels>
                    for (channels in channelList.value!!) {
                        timelineList!!.add(
                            TimelineCategoryItem(
                                channels.id, ChannelCategory.Type.IMAGE,
                                channels.title, channels.channelLogo, channels.tvChannel
                            )
                        )
                    }
                    counter[0]++
                    println("####################### TV EVENTS SCENE TYPE " + timelineList!!.size())
                    isLoaded = true
                    callback.onDataCollected()
                } else if (timelineData.sceneType == TimelineSceneData.SceneType.TEXT || timelineData.sceneType == TimelineSceneData.SceneType.SEE_ALL) {
                    // TEXT and SEE_ALL read the clicked time from index 0. It fixes the day of the
                    // tabs and which hour tab starts selected.
                    val clickedTime = data!!
                        .getDataByIndex(0) as GLong
                    isSelected = false
                    // one tab per hour of the clicked day
                    val dayStart = CommonApplication.commonUtils!!.calculateDate(clickedTime, 0)!!.value.toLong()
                    // Tab i spans [dayStart + i·HOUR_MS, dayStart + (i+1)·HOUR_MS), half-open, so
                    // the 24 tabs tile the day without overlap. For i = 2 that is dayStart +
                    // 7,200,000 up to dayStart + 10,800,000. Because no ranges overlap, at most
                    // one tab gets isSelected, and none does if clickedTime lies outside those 24
                    // hours.
                    for (i in 0 until 24) {
                        val startTime = GLong((dayStart + i * HOUR_MS).toString())
                        val endTime = GLong((dayStart + (i + 1) * HOUR_MS).toString())
                        if (i == 0) {

                            // The tab that holds the current time gets a live label instead of its
                            // clock time: "Uživo" for tab 0 and "NOW" for the others. Every other
                            // tab shows its start as HH:mm in UTC.
                            hourString =
                                if (currentTime >= startTime!!) if (currentTime < endTime!!) "Uživo" else hourLabel(startTime) else hourLabel(startTime)

                            isSelected = clickedTime >= startTime && clickedTime < endTime!!

                            // The tab type follows the scene type, so a SEE_ALL scene gets SEE_ALL
                            // tabs and a TEXT scene gets TEXT tabs.
                            var type = ChannelCategory.Type.TEXT
                            if (timelineData.sceneType == TimelineSceneData.SceneType.SEE_ALL) {
                                type = ChannelCategory.Type.SEE_ALL
                            }

                            // Hour tabs get an empty image and no channel. The last two arguments
                            // are the slot bounds, which getAllEventForTime later filters events
                            // against.
                            timelineList!!.add(
                                TimelineCategoryItem(
                                    i,
                                    type,
                                    hourString,
                                    "",
                                    null,
                                    isSelected,
                                    startTime,
                                    endTime
                                )
                            )
                        } else {
                            // Same as tab 0 except for the live label.
                            hourString =
                                if (currentTime >= startTime!!) if (currentTime < endTime!!) "NOW" else hourLabel(startTime) else hourLabel(startTime)

                            isSelected = clickedTime >= startTime && clickedTime < endTime!!

                            var type = ChannelCategory.Type.TEXT
                            if (timelineData.sceneType == TimelineSceneData.SceneType.SEE_ALL) {
                                type = ChannelCategory.Type.SEE_ALL
                            }

                            timelineList!!.add(
                                TimelineCategoryItem(
                                    i,
                                    type,
                                    hourString,
                                    "",
                                    null,
                                    isSelected,
                                    startTime,
                                    endTime
                                )
                            )
                        }
                    }
                    println(
                        "####################### TV EVENTS SCENE TYPE " + timelineData.sceneType + " counter " + counter[0] + " THREAD COUNT " + threadCount
                    )
                    // Only here does counter reach threadCount, so completion is reported once per
                    // collectData.
                    counter[0]++
                    if (threadCount == counter[0]) {
                        isLoaded = true
                        callback.onDataCollected()
                    }
                }
            }
        }
    }

    /**
     * Asks for the view through the information bus, and the receiver stores it in scene. A failed
     * request leaves scene unchanged, and later refreshes dereference it with !!.
     */
    override fun createScene() {

        InformationBus.submitEvent(
            CreateSceneRequestEvent(
                this, object : AsyncDataReceiver<Scene<*, *>> {
                    override fun onReceive(data: Scene<*, *>) {
                        scene = data
                    }

                    override fun onFailed(error: Error?) {
                    }
                })
        )
    }

    /**
     * Destroys this scene before showing the one recorded as previousSceneId in the scene data,
     * then returns true.
     */
    override fun onBackPressed(): Boolean {
        CommonApplication.worldHandler
            .triggerAction(
                id,
                SceneManager.Action.DESTROY
            )
        CommonApplication.worldHandler
            .triggerAction(
                data!!.previousSceneId, SceneManager.Action.SHOW
            )
        return true
    }

    /**
     * Opens the player overlay on the clicked event's channel. This scene is hidden rather than
     * destroyed, unlike the navigation handlers further down.
     */
    override fun onItemClick(timelineItem: TimelineItem?) {


        val currentEvent: DefaultTvEvent = timelineItem!!.tvEvent!!
        var channel: DefaultTvChannel = timelineItem!!.tvChannel!!

        println(
            "############################ ON ITEM CLICKED CHANNEL " + channel.name + " EVENT NAME  " + currentEvent.name
        )

        val actors = "Johnny Galecki\nJim Parsons\nKaley Cuoco"
        val creators = "Chuck Lorre"
        val extendedInfoItem: ExtendedInfoItem = ExtendedInfoItem(
            0, ExtendedInfoItem.CategoryType.ON_NOW,
            currentEvent.name, currentEvent.imagePath, channel, channel.logoImagePath, currentEvent.startDate,
            currentEvent.endDate, currentEvent.shortDescription, timelineItem.progress,
            currentEvent.longDescription, actors, creators, timelineItem.isNow, timelineItem.isFinish, timelineItem.isReminded,
            timelineItem.isRecorded
        )
        extendedInfoItem.tvEvent = currentEvent

        CommonApplication.worldHandler
            .triggerAction(
                id,
                SceneManager.Action.HIDE
            )
        val sceneData = SceneData(
            id, instanceId, extendedInfoItem, data as TimelineSceneData
        )

        // Progress -1 is passed here, while onStartOverClick passes the item's own progress. The
        // logo comes from the event's channel, and the tvChannel from the timeline item.
        val playerItem = PlayerItem(
            currentEvent.id, PlayerItem.PlayerItemCategory.CHANNEL,
            currentEvent.name, currentEvent.tvChannel.logoImagePath, currentEvent.imagePath,
            currentEvent.startDate, currentEvent.endDate, -1
        )
        playerItem.tvChannel = channel

        val playableItem = PlayableItem(PlayableItemType.TV_CHANNEL, channel)



        // Carries both the playable channel and the display item to MOBILE_PLAYER_SCENE_MANAGER,
        // which is shown as an overlay.
        val sceneDataPlayer = SceneData(id,instanceId, playableItem, playerItem)

        CommonApplication.worldHandler
            .triggerActionWithData(
                CommonWorldHandler.SceneId.MOBILE_PLAYER_SCENE_MANAGER,
                SceneManager.Action.SHOW_OVERLAY,
                sceneDataPlayer
            )
    }

    /**
     * Loads one channel's events between calculateDate(now, 0) and calculateDate(now, 1) and shows
     * them as TIME rows. The category is kept so that a later onDateClicked can reload the same
     * channel over ±7 days.
     */
    override fun requestChannelContent(category: TimelineCategoryItem?) {
        currentSelectedCategory = category
        println("################### requestChannelContent current day $currentDay")
        if (currentDay != -1) {
            getEventsByChangedDate(category!!)
        } else {
            val currentTime = CommonApplication.sdk.platformHandler!!.getCurrentTime()
            val startTime = CommonApplication.commonUtils!!.calculateDate(currentTime, 0)!!
            val endTime = CommonApplication.commonUtils!!.calculateDate(currentTime, 1)!!
            val channel = category!!.tvChannel!!
            CommonApplication.sdk.epgHandler!!.getEventListByChannelAndTime(
                channel,
                startTime,
                endTime,
                object : AsyncDataReceiver<GList<DefaultTvEvent>> {
                    override fun onReceive(tvEvents: GList<DefaultTvEvent>) {
                        // Empties the shared list in place instead of swapping in a new one as the
                        // other loaders do.
                        eventsList.clear()
                        println("############# CLEAR LIST " + eventsList.size())
                        val eventCount = tvEvents.size()
                        val addedCount = intArrayOf(0)
                        println("################### requestChannelContent TV CHANNEL $channel TVEVENT LIST SIZE " + tvEvents.size())
                        for (tvEvent in tvEvents.value!!) {
                            // Duration is end minus start in milliseconds, wrapped in a GLong
                            // through its string form.
                            val duration =
                                GLong((tvEvent.endDate.value!!.toLong() - tvEvent.startDate.value!!.toLong()).toString())

                            println("################### requestChannelContent USAO U FOREACH DURATION $duration")
                            // Progress is (now − start) / duration × 100, truncated. Example:
                            // start 1,000,000, end 4,600,000 and now 2,800,000 give duration
                            // 3,600,000 and progress 1,800,000 / 3,600,000 × 100 = 50. The value
                            // is not clamped: it is negative before the start and above 100 after
                            // the end. With zero duration the float division gives Infinity, which
                            // toInt turns into Int.MAX_VALUE, or NaN, which becomes 0 when now
                            // equals the start.
                            val progress: Int =
                                (((currentTime.value!!.toLong() - tvEvent.startDate.value!!.toLong()).toFloat() / duration.value!!.toLong()) * 100).toInt()

                            // Both bounds are strict. An event that starts exactly now is neither
                            // on air nor finished, and one that ends exactly now is neither as
                            // well.
                            val isNow = tvEvent.endDate.value!!.toLong() > currentTime.value!!.toLong()
                                    && tvEvent.startDate.value!!.toLong() < currentTime.value!!.toLong()

                            val isFinish =
                                tvEvent.endDate.value!!.toLong() < currentTime.value!!.toLong()
                            val timelineItem = TimelineItem(
                                tvEvent.id,
                                TimelineItem.TimelineType.TIME,
                                TimelineItem.TimelineItemSize.LARGE,
                                tvEvent.imagePath, channel.logoImagePath,
                                tvEvent.startDate, tvEvent.name, duration, progress, isNow, isFinish, false, false,
                                tvEvent, false
                            )
                            // Rows carry the tab's channel, so onItemClick, onRemindRecordClick
                            // and onStartOverClick can read timelineItem.tvChannel.
                            timelineItem.tvChannel = category.tvChannel
                            eventsList.add(timelineItem)
                            addedCount[0]++
                            println("################### requestChannelContent event list size " + eventsList.size())
                        }
                        // The refresh comes after the loop, so an empty answer still pushes the
                        // now empty list.
                        scene!!.refresh(eventsList)
                    }

                    override fun onFailed(error: Error?) {
                        // A failed load only logs: eventsList keeps its previous rows and the
                        // scene is not refreshed.
                        println("################### requestChannelContent ERROR MESSAGE " + error!!.message)
                    }
                })
        }
    }

    /**
     * Loads the channels of the scene's channelCategory, then every channel's events that overlap
     * the given hour tab.
     */
    override fun requestTimeContent(category: TimelineCategoryItem?) {
        getChannelsFromCategory(category!!, (data as TimelineSceneData).channelCategory!!)
    }

    /**
     * Uses the first tab whose isClicked is set, and tab 0 if none is.
     */
    override fun requestSeeAllContent() {
        // every channel's events in the selected hour
        requestTimeContent(timelineList!!.value.firstOrNull { it.isClicked } ?: timelineList!![0])
    }

    /**
     * Reopens the timeline in TEXT mode at the clicked item's start time. The new data takes the
     * id and instance of the scene hidden beneath this one as its previous scene, so going back
     * from the new timeline returns there rather than here. The channel list and the channel
     * category pass on unchanged.
     */
    override fun onTimeClick(timelineItem: TimelineItem?) {

        val previousScene = CommonApplication.worldHandler.getPreviousHidden()!!.scene as Scene<*, *>
        val sceneData: SceneData = TimelineSceneData(
            previousScene.id,
            previousScene.instanceId,
            timelineItem!!.startTime, data!!.getDataByIndex(1), TimelineSceneData.SceneType.TEXT, (data as TimelineSceneData).channelCategory
        )

        // This manager is the MOBILE_TIMELINE_SCENE, so it is destroyed before that same scene id
        // is shown again with the new data.
        CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.DESTROY)

        CommonApplication.worldHandler.triggerActionWithData(
            CommonWorldHandler.SceneId.MOBILE_TIMELINE_SCENE,
            SceneManager.Action.SHOW, sceneData
        )
    }

    /**
     * Copies the channel list with the clicked channel moved to the front and the rest kept in
     * order: A, B, C with B clicked gives B, A, C. If several entries share that id, each one is
     * put at the front in turn. The new IMAGE timeline then shows that channel as its first tab.
     */
    override fun onChannelLogoClick(timelineItem: TimelineItem?) {

        val sortedList: GList<Channels> = GList()
        val channelList =
            data!!.getDataByIndex(1) as GList<Channels>
        for (channels in channelList.value!!) {
            if (timelineItem!!.tvChannel!!.id == channels.id) {
                sortedList.addOnIndex(0, channels)
            } else {
                sortedList.add(channels)
            }
        }

        val previousScene = CommonApplication.worldHandler.getPreviousHidden()!!.scene as Scene<*, *>
        val timelineSceneData: SceneData =
            TimelineSceneData(
                previousScene.id,
                previousScene.instanceId,
                timelineItem!!.tvChannel, sortedList, TimelineSceneData.SceneType.IMAGE, (data as TimelineSceneData).channelCategory
            )

        CommonApplication.worldHandler
            .triggerAction(
                id,
                SceneManager.Action.DESTROY
            )
        CommonApplication.worldHandler.triggerActionWithData(
            CommonWorldHandler.SceneId.MOBILE_TIMELINE_SCENE,
            SceneManager.Action.SHOW, timelineSceneData
        )
    }

    /**
     * Play behaves exactly as an item click.
     */
    override fun onPlayClick(timelineItem: TimelineItem?) {
        onItemClick(timelineItem)
    }

    /**
     * Any item not on air, one already finished included, takes the reminder branch. In both
     * branches the flag is set only on success, and the row is refreshed on success and failure
     * alike.
     */
    override fun onRemindRecordClick(timelineItem: TimelineItem?) {
        val tvEvent = timelineItem!!.tvEvent!!
        // an event on air is recorded, a later one is reminded
        if (timelineItem.isNow) {
            // Records through pvrHandler on the item's channel. isRecorded stays false if
            // recording fails.
            CommonApplication.sdk.pvrHandler!!.startRecordingByChannelAndEvent(timelineItem.tvChannel!!, tvEvent, object : AsyncReceiver {
                override fun onSuccess() {
                    timelineItem.isRecorded = true
                    scene!!.refresh(timelineItem)
                }

                override fun onFailed(error: Error?) {
                    scene!!.refresh(timelineItem)
                }
            })
        } else {
            // The reminder uses the event's id and name and carries the item's channel and the
            // event.
            val scheduledReminder = DefaultScheduledReminder(tvEvent.id, tvEvent.name, timelineItem.tvChannel!!, tvEvent)
            CommonApplication.sdk.schedulerHandler!!.scheduleReminder(scheduledReminder, object : AsyncReceiver {
                override fun onSuccess() {
                    timelineItem.isReminded = true
                    scene!!.refresh(timelineItem)
                }

                override fun onFailed(error: Error?) {
                    scene!!.refresh(timelineItem)
                }
            })
        }
    }

    /**
     * Works like onItemClick, but plays the event as TV_START_OVER and gives the player item the
     * row's progress. This scene is hidden, not destroyed.
     */
    override fun onStartOverClick(timelineItem: TimelineItem?) {
        val tvEvent = timelineItem!!.tvEvent!!
        val playerItem = PlayerItem(
            tvEvent.id, PlayerItem.PlayerItemCategory.CHANNEL,
            tvEvent.name, tvEvent.tvChannel.logoImagePath, tvEvent.imagePath,
            tvEvent.startDate, tvEvent.endDate, timelineItem.progress
        )
        playerItem.tvChannel = timelineItem.tvChannel
        CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.HIDE)
        CommonApplication.worldHandler.triggerActionWithData(
            CommonWorldHandler.SceneId.MOBILE_PLAYER_SCENE_MANAGER,
            SceneManager.Action.SHOW_OVERLAY,
            SceneData(id, instanceId, PlayableItem(PlayableItemType.TV_START_OVER, tvEvent), playerItem)
        )
    }

    /**
     * Does nothing until requestChannelContent has stored a tab.
     */
    override fun onDateClicked() {
        // the selected channel's events of the whole week around today
        getEventsByChangedDate(currentSelectedCategory ?: return)
    }

    /**
     * Only posts OPEN_PLATFORM_SETTINGS on the information bus. This scene is neither hidden nor
     * destroyed.
     */
    override fun onSettingsClicked() {
        InformationBus.submitEvent(Event(CommonUtils.OPEN_PLATFORM_SETTINGS))
    }

    override fun onSearchClicked() {
    }

    /**
     * Destroys this scene first, then shows the target with a fixed SceneData(-1, -1, false)
     * instead of this scene's ids.
     */
    override fun onHomeClicked() {
        CommonApplication.worldHandler
            .triggerAction(
                id,
                SceneManager.Action.DESTROY
            )
        CommonApplication.worldHandler
            .triggerActionWithData(
                CommonWorldHandler.SceneId.MOBILE_HOME_SCENE_MANAGER,
                SceneManager.Action.SHOW,
                SceneData(-1, -1, false)
            )
    }

    /**
     * Same pattern as onHomeClicked, with the channel list scene as the target.
     */
    override fun onChannelsClicked() {
        CommonApplication.worldHandler
            .triggerAction(
                id,
                SceneManager.Action.DESTROY
            )
        CommonApplication.worldHandler
            .triggerActionWithData(
                CommonWorldHandler.SceneId.MOBILE_CHANNEL_LIST_SCENE_MANAGER,
                SceneManager.Action.SHOW,
                SceneData(-1, -1, false)
            )
    }

    /**
     * Same pattern as onHomeClicked, with the VOD scene as the target.
     */
    override fun onOnDemandClicked() {
        CommonApplication.worldHandler
            .triggerAction(
                id,
                SceneManager.Action.DESTROY
            )
        CommonApplication.worldHandler
            .triggerActionWithData(
                CommonWorldHandler.SceneId.MOBILE_VOD_SCENE_MANAGER,
                SceneManager.Action.SHOW,
                SceneData(-1, -1, false)
            )
    }

    /**
     * Loads one channel's events from calculateDate(now, -7) to calculateDate(now, 7) and shows
     * them as TIME rows. It assigns a fresh eventsList, so answers still pending from
     * getAllEventForTime fail its identity check and are dropped.
     */
    private fun getEventsByChangedDate(category: TimelineCategoryItem) {
        val currentTime = CommonApplication.sdk.platformHandler!!.getCurrentTime()
        val startTime = CommonApplication.commonUtils!!.calculateDate(currentTime, -7)!!
        val endTime = CommonApplication.commonUtils!!.calculateDate(currentTime, 7)!!
        val channel = category.tvChannel!!
        CommonApplication.sdk.epgHandler!!.getEventListByChannelAndTime(
            channel, startTime, endTime,
            object : AsyncDataReceiver<GList<DefaultTvEvent>> {
                override fun onReceive(tvEvents: GList<DefaultTvEvent>) {
                    eventsList = GList<TimelineItem>()
                    val eventCount = tvEvents.size()
                    val addedCount = intArrayOf(0)
                    println("####################### TV EVENTS LIST SIZE " + tvEvents.value!!.size)
                    for (tvEvent in tvEvents.value!!) {
                        val duration =
                            GLong((tvEvent.endDate.value!!.toLong() - tvEvent.startDate.value!!.toLong()).toString())
                        // Same progress formula as in requestChannelContent, with the subtraction
                        // done through GLong.minus. For example, 900,000 ms into a 3,600,000 ms
                        // event gives 25.
                        val progress: Int =
                            ((currentTime.minus(tvEvent.startDate).value!!.toFloat() / duration.value!!.toLong()) * 100).toInt()

                        // Both bounds are strict here too, so an event that starts or ends exactly
                        // now is not on air.
                        val isNow = tvEvent.endDate.value!!.toLong() > currentTime.value!!.toLong()
                                && tvEvent.startDate.compareTo(currentTime) < 0

                        val isFinish =
                            tvEvent.endDate.value!!.toLong() < currentTime.value!!.toLong()
                        val timelineItem = TimelineItem(
                            tvEvent.id,
                            TimelineItem.TimelineType.TIME,
                            TimelineItem.TimelineItemSize.LARGE,
                            tvEvent.imagePath, channel.logoImagePath,
                            tvEvent.startDate, tvEvent.name, duration, progress, isNow, isFinish, false, false,
                            tvEvent, false
                        )
                        timelineItem.tvChannel = category.tvChannel
                        eventsList.add(timelineItem)
                        addedCount[0]++
                        println("####################### TV EVENTS COUNT $eventCount COUNTER " + addedCount[0])
                    }
                    // addedCount rises once per loop pass, so after the loop it equals eventCount
                    // and the scene is refreshed with the new list.
                    if (eventCount == addedCount[0]) {
                        scene!!.refresh(eventsList)
                    }
                }

                // On failure, eventsList stays as the fresh empty list and the scene is not
                // refreshed.
                override fun onFailed(error: Error?) {
                }
            })
    }

    /**
     * Category id 1001 loads the full channel list, while any other id loads only the channels of
     * its entityCategory. Either way the result is stored in channels and passed to
     * getAllEventForTime.
     */
    private fun getChannelsFromCategory(
        category: TimelineCategoryItem,
        channelCategory: ChannelCategory
    ) {
        // Assigning a new list here already drops answers still pending from an earlier slot,
        // before the channel list arrives.
        eventsList = GList()
        if (channelCategory.id == 1001) {
            CommonApplication.sdk.channelsHandler!!.getChannelList(object :
                AsyncDataReceiver<GList<DefaultTvChannel>> {
                override fun onReceive(data: GList<DefaultTvChannel>) {
                    channels = data
                    getAllEventForTime(category, channels)
                }

                // If the channel list fails, no events are requested and the scene is not
                // refreshed.
                override fun onFailed(error: Error?) {
                }

            })
        } else {
            CommonApplication.sdk.channelsHandler!!.getChannelListByCategories(
                object : AsyncDataReceiver<GList<DefaultTvChannel>> {
                    override fun onReceive(data: GList<DefaultTvChannel>) {
                        channels = data
                        getAllEventForTime(category, channels)
                    }

                    override fun onFailed(error: Error?) {
                    }
                }, channelCategory.entityCategory!!
            )
        }
    }

    // the platform's clock and the EPG's days are in UTC
    private fun hourLabel(time: GLong): String {
        // Example: 5,400,000 ms after the epoch gives 01:30. Each %02d pads its part to two
        // digits.
        val dateTime = java.time.Instant.ofEpochMilli(time.value.toLong()).atZone(java.time.ZoneOffset.UTC)
        return String.format("%02d:%02d", dateTime.hour, dateTime.minute)
    }

    /**
     * Asks the programme guide for every channel's events over ±7 days from now and keeps those
     * that overlap the tab's slot as CHANNEL rows. Answers arrive independently, so threadCount
     * counts the channels that are done (answered, empty or failed), and the scene is refreshed
     * once that count reaches totalCount. With no channels, or when no event overlaps the slot, no
     * refresh happens.
     */
    fun getAllEventForTime(
        category: TimelineCategoryItem,
        channels: GList<DefaultTvChannel>
    ) {
        val currentTime = CommonApplication.sdk.platformHandler!!.getCurrentTime()
        val startTime = CommonApplication.commonUtils!!.calculateDate(currentTime, -7)!!
        val endTime = CommonApplication.commonUtils!!.calculateDate(currentTime, 7)!!
        // this slot's events; a slot selected later replaces them and its answers alone count
        val slotEvents = GList<TimelineItem>()
        eventsList = slotEvents
        val totalCount = channels.size()
        val threadCount = intArrayOf(0)
        for (channel in channels.value!!) {
            CommonApplication.sdk.epgHandler!!.getEventListByChannelAndTime(
                channel,
                startTime,
                endTime, object : AsyncDataReceiver<GList<DefaultTvEvent>> {
                    override fun onReceive(tvEvents: GList<DefaultTvEvent>) {
                        // Drops answers meant for an earlier slot, because a newer request has
                        // replaced eventsList.
                        if (eventsList !== slotEvents) return
                        if (tvEvents.size() > 0) {
                            // Counts this channel's events handled, whether kept or skipped. The
                            // channel is done when the count reaches tvEvents.size().
                            val timeLineItemCount = intArrayOf(0)
                            println("#################### USAO U ")
                            // An event is kept when it covers the slot start (start ≤ slotStart ≤
                            // end) or starts inside the slot (slotStart ≤ start ≤ slotEnd), with
                            // inclusive bounds. For a 10:00–11:00 slot, 09:30–10:15, 09:00–10:00
                            // and 11:00–11:30 are kept, while 08:00–09:59 is skipped.
                            for (tvEvent in tvEvents.value!!) {
                                // skip events that don't fall into the selected time slot
                                if ((tvEvent.startDate.value!!.toLong() > category.endEventTime!!.value!!.toLong()) || (tvEvent.endDate.value!!.toLong() < category.startEventTime!!.value!!.toLong()) ||
                                    !(((tvEvent.startDate.value!!.toLong() <= category.startEventTime!!.value!!.toLong()) &&
                                            tvEvent.endDate.value!!.toLong() >= category.startEventTime!!.value!!.toLong()) || (tvEvent.startDate.value!!.toLong() >= category.startEventTime!!.value!!.toLong()
                                            && tvEvent.startDate.value!!.toLong() <= category.endEventTime!!.value!!.toLong()))
                                ) {
                                    // A skipped event still counts, so a channel whose last event
                                    // is skipped can still finish the channel and trigger the
                                    // refresh.
                                    timeLineItemCount[0]++
                                    if (timeLineItemCount[0] == tvEvents.size()) {
                                        threadCount[0]++
                                        if (threadCount[0] == totalCount) {
                                            if (eventsList.size() > 0) {
                                                scene!!.refresh(eventsList)
                                            }
                                        }
                                    }
                                    continue
                                }
                                val duration =
                                    GLong((tvEvent.endDate.value!!.toLong() - tvEvent.startDate.value!!.toLong()).toString())

                                // Same unclamped progress formula as in requestChannelContent.
                                val progress: Int =
                                    (((currentTime.value!!.toLong() - tvEvent.startDate.value!!.toLong()).toFloat() / duration.value!!.toLong()) * 100).toInt()
                                val isNow = tvEvent.endDate.value!!.toLong() > currentTime.value!!.toLong()
                                        && tvEvent.startDate.value!!.toLong() < currentTime.value!!.toLong()
                                val isFinish = tvEvent.endDate.value!!.toLong() < currentTime.value!!.toLong()
                                val timelineItem = TimelineItem(
                                    tvEvent.id,
                                    TimelineItem.TimelineType.CHANNEL,
                                    TimelineItem.TimelineItemSize.LARGE,
                                    tvEvent.imagePath,
                                    channel.logoImagePath,
                                    tvEvent.startDate,
                                    tvEvent.name,
                                    duration,
                                    progress,
                                    isNow,
                                    isFinish,
                                    false,
                                    false,
                                    tvEvent,
                                    false
                                )
                                // Each row carries the channel it was requested for.
                                timelineItem.tvChannel = channel
                                eventsList.add(timelineItem)
                                timeLineItemCount[0]++
                                if (timeLineItemCount[0] == tvEvents.size()) {
                                    threadCount[0]++
                                    if (threadCount[0] == totalCount) {
                                        if (eventsList.size() > 0) {
                                            scene!!.refresh(eventsList)
                                        }
                                    }
                                }
                            }
                        } else {
                            // An empty answer finishes the channel at once.
                            threadCount[0]++
                            if (threadCount[0] == totalCount) {
                                if (eventsList.size() > 0) {
                                    scene!!.refresh(eventsList)
                                }
                            }
                        }
                    }

                    override fun onFailed(error: Error?) {
                        // A failed channel counts as done, so one failure doesn't hold back the
                        // refresh with the other channels' events.
                        if (eventsList !== slotEvents) return
                        threadCount[0]++
                        if (threadCount[0] == totalCount) {
                            if (eventsList.size() > 0) {
                                scene!!.refresh(eventsList)
                            }
                        }
                    }
                })
        }
    }
}
