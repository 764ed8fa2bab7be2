/*
 * Drives the mobile on-demand screen: it loads VOD categories once in collectData, turns them plus
 * a fixed series shelf into shelves, and fetches each shelf's items from the SDK VOD handler when
 * the scene asks. Every answer goes back through scene.refresh, and a failure sends an empty list.
 * A promoted carousel keeps promotedItems and a wrapping promotedPosition that swipes and clicks
 * move. Clicking a movie or series builds a VodDetailsItem and hides this scene behind a details
 * overlay, while the navigation buttons destroy this scene and show another scene manager. The
 * scene object arrives asynchronously from createScene, and the refresh paths dereference it with
 * !!, so it must be set before the scene calls back.
 */
package mobile

import talrolix.EntityCategory
import talrolix.Error
import talrolix.Vod
import data_type.GList
import default_sdk.entities.DefaultVod
import default_sdk.entities.DefaultVodEpisode
import default_sdk.entities.DefaultVodSeason
import default_sdk.entities.DefaultVodSeries
import handlers.VodHandler
import listeners.AsyncDataReceiver
import mobile.entities.PromotedData
import mobile.entities.PromotedItem
import mobile.entities.ShelfContentItem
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
 * Acts as both the scene manager and the listener its scene calls, so every user action on the VOD
 * screen lands in one of the overrides below.
 */
class MobileVodSceneManager : CommonSceneManager(CommonWorldHandler.SceneId.MOBILE_VOD_SCENE_MANAGER),
    MobileVodSceneListener {

    /**
     * onSeeAllClicked reacts only to this shelf id.
     */
    private val LIBRARY_ID = 222
    /**
     * Replaced wholesale by collectData on success and stays empty on failure. onRequestShelfs
     * builds shelves from it, and requestVods looks up ids in it.
     */
    private var vodCategoryList: GList<EntityCategory> = GList<EntityCategory>()
    private var movieWishList: GList<Vod>? = null
    private var seriesWishList: GList<Vod>? = null
    /**
     * Set after the first collectData answer, success or failure, so categories are fetched at
     * most once per instance.
     */
    private var isLoaded = false
    private val libraryList = GList<Vod>()


    /**
     * Grows by three entries on each requestPromotedData call, since items are only appended.
     */
    protected var promotedItems = GList<PromotedItem>()
    /**
     * Index into promotedItems. The swipe handlers keep it within 0..size-1 by wrapping at both
     * ends.
     */
    private var promotedPosition = 0

    /**
     * Registering ADMIN_PANEL_UPDATED here is what makes onEventReceived see that event type.
     */
    init {
        isScreenFlowSecured = false

        registerGenericEventListener(Events.ADMIN_PANEL_UPDATED)
    }

    protected fun stopPromotedUpdater() {

    }

    /**
     * Refreshes with the current index before advancing it. With three items, position 2 refreshes
     * 2 and wraps to 0, and position 0 refreshes 0 and becomes 1.
     */
    private fun changePromotedItem() {
        if (promotedPosition == promotedItems.size() - 1) {
            scene!!.refresh(promotedPosition)
            promotedPosition = 0
        } else {
            scene!!.refresh(promotedPosition)
            promotedPosition++
        }
    }

    override fun onSceneInitialized() {
        //ToDo: get recents
        //ToDo: Add recents shelf only if there are items

    }

    /**
     * The event is dereferenced with !!, so a null event throws after the base class has handled
     * it.
     */
    override fun onEventReceived(event: Event?) {
        super.onEventReceived(event)
        if (event!!.type == Events.ADMIN_PANEL_UPDATED) {
            scene!!.refresh(true)
        }

    }

    /**
     * Indexes promotedItems at promotedPosition, so requestPromotedData must have filled the list
     * first, or this throws.
     */
    override fun onPromotionStart() {
        scene!!.refresh(PromotedData(promotedItems[promotedPosition], promotedItems.size()))
    }

    override fun onPromotedItemClick() {
        changePromotedItem()
    }

    /**
     * Moves forward with wraparound, then sends the new index followed by the full PromotedData.
     * With three items, position 2 becomes 0.
     */
    override fun onSwipeLeft() {
        stopPromotedUpdater()
        if (promotedPosition == promotedItems.size() - 1) {
            promotedPosition = 0
        } else {
            promotedPosition++
        }
        scene!!.refresh(promotedPosition)
        onPromotionStart()
    }

    /**
     * Moves backward with wraparound. With three items, position 0 becomes 2.
     */
    override fun onSwipeRight() {
        stopPromotedUpdater()
        if (promotedPosition == 0) {
            promotedPosition = promotedItems.size() - 1
        } else {
            promotedPosition--
        }
        scene!!.refresh(promotedPosition)
        onPromotionStart()
    }

    /**
     * Every hit is mapped as a portrait MOVIE with progress 0, and the raw DefaultVod is stored in
     * data so onContentClick can build details from it.
     */
    override fun onSearchQuery(searchQuery: String?, categoryId: Int) {
        CommonApplication.sdk.searchHandler!!.searchForVod(searchQuery, object : AsyncDataReceiver<GList<DefaultVod>> {
            override fun onReceive(data: GList<DefaultVod>) {
                val vodItemsList = GList<VodItem>()
                for (vodItemData in data.value) {
                    val vodItem = VodItem(vodItemData.id, ShelfContentItem.Type.PORTRAIT, VodItem.VodItemType.MOVIE,
                        vodItemData.imagePath, 0, vodItemData.videoUrl, vodItemData.title)
                    vodItem.data = vodItemData
                    vodItemsList.add(vodItem)
                }
                scene!!.refresh(vodItemsList)
            }

            // Sends an empty list so the scene clears old results instead of keeping them.
            override fun onFailed(error: Error?) {
                scene!!.refresh(GList<VodItem>())
            }
        })
    }

    /**
     * The scene is assigned only when the bus answers. A failed request leaves it null, and later
     * scene!! calls would then throw.
     */
    override fun createScene() {
        InformationBus.submitEvent(
            CreateSceneRequestEvent(
                this,
                object : AsyncDataReceiver<Scene<*, *>> {
                    override fun onFailed(error: Error?) {}
                    override fun onReceive(data: Scene<*, *>) {
                        scene = data
                    }
                })
        );
    }

    /**
     * The ids 0, 1 and 2 match the positions the items take in a list that starts empty. The list
     * is sent first, then a PromotedData for item 0 with the total count.
     */
    override fun requestPromotedData() {
        promotedItems.add(
            PromotedItem(
                0,
                "Superhero movies special offer!",
                SUPERHERO_PROMO_IMAGE_PATH
            )
        )
        promotedItems.add(
            PromotedItem(
                1,
                "Genius trailer",
                GENIUS_PROMO_IMAGE_PATH
            )
        )
        promotedItems.add(
            PromotedItem(
                2,
                "Spider-Man: Homecoming",
                SPIDERMAN_PROMO_IMAGE_PATH
            )
        )
        scene!!.refresh(promotedItems)

        if (promotedItems.size() > 0) {
            val promotedData = PromotedData(promotedItems[0], promotedItems.size())
            scene!!.refresh(promotedData)
        }
    }

    /**
     * Emits one shelf per loaded category, in list order, and then appends the series shelf with
     * id 111, which requestVods routes separately.
     */
    override fun onRequestShelfs() {
        val vodShelvesList = GList<ShelfData>()
        for (vodCategory in vodCategoryList.value) {
            val vodShelf = ShelfData(
                vodCategory.id,
                vodCategory.name,
                "See All",
                ShelfData.Type.REGULAR
            )
            vodShelvesList.add(vodShelf)
        }

        val vodSeriesShelf = ShelfData(
            111,
            "Series",
            "See All",
            ShelfData.Type.REGULAR
        )
        vodShelvesList.add(vodSeriesShelf)

        scene!!.refresh(vodShelvesList)

    }

    /**
     * Id 111 goes to the series request. Any other id is matched against vodCategoryList, and an
     * id with no match sends no request and no refresh.
     */
    override fun requestVods(shelfId: Int) {
        if (shelfId == 111) { //VOD Series Shelf
            requestVodSeries(shelfId)
            return
        }

        for (vodCategory in vodCategoryList.value) {
            if (vodCategory.id == shelfId) {
                val vodHandler: VodHandler<DefaultVod, DefaultVodSeries, DefaultVodSeason, DefaultVodEpisode> =
                    CommonApplication.sdk.vodHandler!!
                vodHandler.getVodItemsByCategory(
                    object : AsyncDataReceiver<GList<DefaultVod>> {
                        // The answer is tagged with shelfId so the scene can place it on the right
                        // shelf, even when several shelves load at once.
                        override fun onReceive(data: GList<DefaultVod>) {
                            val vodItemsList =
                                GList<VodItem>()
                            for (vodItemData in data.value) {
                                val vodItem = VodItem(
                                    vodItemData.id,
                                    ShelfContentItem.Type.PORTRAIT,
                                    VodItem.VodItemType.MOVIE,
                                    vodItemData.imagePath,
                                    0,
                                    vodItemData.videoUrl,
                                    vodItemData.title
                                )
                                vodItem.data = vodItemData
                                vodItemsList.add(vodItem)
                            }

                            val shelfContentData = ShelfContentData(
                                shelfId,
                                vodItemsList
                            )
                            scene!!.refresh(shelfContentData)
                        }

                        override fun onFailed(error: Error?) {
                            scene!!.refresh(ShelfContentData(shelfId, GList<VodItem>()))
                        }
                    },
                    vodCategory
                )
            }
        }

    }

    /**
     * Items are typed SERIES and carry the DefaultVodSeries in data, which onContentClick later
     * casts to Vod.
     */
    override fun requestVodSeries(shelfId: Int) {
        CommonApplication.sdk.vodHandler!!.getVodSeriesItems(object : AsyncDataReceiver<GList<DefaultVodSeries>> {
            override fun onReceive(data: GList<DefaultVodSeries>) {
                val vodItemsList = GList<VodItem>()
                for (vodSeries in data.value) {
                    val vodItem = VodItem(vodSeries.id, ShelfContentItem.Type.PORTRAIT, VodItem.VodItemType.SERIES,
                        vodSeries.imagePath, 0, vodSeries.videoUrl, vodSeries.title)
                    vodItem.data = vodSeries
                    vodItemsList.add(vodItem)
                }
                scene!!.refresh(ShelfContentData(shelfId, vodItemsList))
            }

            override fun onFailed(error: Error?) {
                scene!!.refresh(ShelfContentData(shelfId, GList<VodItem>()))
            }
        })
    }

    override fun onVodClicked(vodItem: VodItem) {
        onContentClick(vodItem)
    }

    override fun onSettingsClicked() {
        InformationBus.submitEvent(Event(CommonUtils.OPEN_PLATFORM_SETTINGS))
    }

    override fun onSearchClicked() {
        //ToDo: trigger search
    }


    override fun onHomeClicked() {
        CommonApplication.worldHandler.triggerAction(
            id,
            SceneManager.Action.DESTROY
        )
        CommonApplication.worldHandler.triggerActionWithData(
            CommonWorldHandler.SceneId.MOBILE_HOME_SCENE_MANAGER,
            SceneManager.Action.SHOW,
            SceneData(
                -1,
                -1,
                false
            )
        )
    }

    override fun onChannelsClicked() {
        CommonApplication.worldHandler.triggerAction(
            id,
            SceneManager.Action.DESTROY
        )
        CommonApplication.worldHandler.triggerActionWithData(
            CommonWorldHandler.SceneId.MOBILE_CHANNEL_LIST_SCENE_MANAGER,
            SceneManager.Action.SHOW,
            SceneData(
                -1,
                -1,
                false
            )
        )
    }

    override fun onOnDemandClicked() {
        if (id != CommonWorldHandler.SceneId.MOBILE_VOD_SCENE_MANAGER) {
            CommonApplication.worldHandler.destroyOtherExisting(CommonWorldHandler.SceneId.MOBILE_VOD_SCENE_MANAGER)
            CommonApplication.worldHandler.triggerActionWithData(
                CommonWorldHandler.SceneId.MOBILE_VOD_SCENE_MANAGER,
                SceneManager.Action.SHOW,
                null
            )
            stopPromotedUpdater()
        }
    }

    /**
     * Anything other than a MOVIE or SERIES VodItem is ignored. The data cast throws
     * ClassCastException when it is not a Vod.
     */
    override fun onContentClick(contentItem: Any?) {
        if (contentItem is VodItem) {
            val vodItem = contentItem
            if (vodItem.vodItemType == VodItem.VodItemType.MOVIE || vodItem.vodItemType == VodItem.VodItemType.SERIES) {
                val defaultVodItem = vodItem.data as Vod
                val vodMovieDetailsItem = VodDetailsItem(
                    vodItem.id,
                    defaultVodItem.title,
                    defaultVodItem.releaseYear,
                    defaultVodItem.rating,
                    defaultVodItem.imagePath,
                    defaultVodItem.durationSec.toLong(),
                    defaultVodItem.categoryIds,
                    vodItem.progress,
                    defaultVodItem.extendedDescription,
                    defaultVodItem.actors,
                    defaultVodItem.directors,
                    false,
                    false,
                    defaultVodItem.price,
                    false,
                    defaultVodItem
                )
                // This scene is hidden, not destroyed, so it keeps its state under the details
                // overlay, and the SceneData carries this manager's id and instance.
                CommonApplication.worldHandler.triggerAction(
                    CommonWorldHandler.SceneId.MOBILE_VOD_SCENE_MANAGER,
                    SceneManager.Action.HIDE
                )
                val sceneData = SceneData(
                    id,
                    instanceId,
                    vodMovieDetailsItem
                )
                CommonApplication.worldHandler.triggerActionWithData(
                    CommonWorldHandler.SceneId.MOBILE_VOD_DETAILS_SCENE_MANAGER,
                    SceneManager.Action.SHOW_OVERLAY,
                    sceneData
                )
            }
        }
    }

    /**
     * Any id other than LIBRARY_ID does nothing.
     */
    override fun onSeeAllClicked(id: Int) {
        //at this moment there is only one "see all"
        when (id) {
            LIBRARY_ID -> CommonApplication.worldHandler.triggerAction(
                CommonWorldHandler.SceneId.MOBILE_VOD_SCENE_MANAGER,
                SceneManager.Action.HIDE
            )
        }
    }

    /**
     * The callback fires on both success and failure, so the scene flow continues even without
     * categories. isLoaded is set only after the callback returns.
     */
    override fun collectData(callback: SceneManager.IDataCallback) {

        if (isLoaded){
            callback.onDataCollected()
            return
        }
        //get all shelfs
        val categoryHandler = CommonApplication.sdk.categoryHandler!!
        categoryHandler.getCategoryListAsync(
            2,
            object : AsyncDataReceiver<GList<EntityCategory>> {
                override fun onReceive(list: GList<EntityCategory>) {
                    vodCategoryList = list
                    callback.onDataCollected()
                    isLoaded = true
                }

                override fun onFailed(error: Error?) {
                    callback.onDataCollected()
                    isLoaded = true
                }
            })
    }

    /**
     * Returns true after asking the world handler to destroy this scene.
     */
    override fun onBackPressed(): Boolean {
        CommonApplication.worldHandler!!.triggerAction(
            id,
            SceneManager.Action.DESTROY
        )
        return true
    }

    /**
     * Image locations given to the promoted items built in requestPromotedData.
     */
    companion object {
        const val SPIDERMAN_PROMO_IMAGE_PATH = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2Fspiderman.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val GENIUS_PROMO_IMAGE_PATH = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2Fgenius.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val SUPERHERO_PROMO_IMAGE_PATH = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2Fsuperhero.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        const val VENDOM_PROMO_IMAGE_PATH = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2Fvendom.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
    }

}
