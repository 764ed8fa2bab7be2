/*
 * Drives the TV video-on-demand screen: it loads VOD categories into rows, shows them in the
 * scene, and sends clicks on rows, items, search, settings and back to other scene managers or the
 * information bus. collectData runs buildData once, which sorts the categories by name and keeps
 * the finished rows in mVodData for onSceneInitialized. Category clicks and wish-list events
 * rebuild vodData for the chosen category. Callbacks may arrive off the UI thread, so scene
 * refreshes are posted through the platform handler. createScene must run first, since it creates
 * the scene and registers the event listener that onDestroy unregisters.
 */
package tv

import talrolix.Error
import talrolix.FavoriteItem
import talrolix.GenericEntity
import talrolix.PlayableItem
import talrolix.PlayableItemType
import data_type.GList
import default_sdk.entities.DefaultFavoriteItem
import default_sdk.entities.DefaultVod
import default_sdk.entities.DefaultVodSeries
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver
import zenmeBex.ItemClickHelper
import zenmeBex.PlayerSceneData
import mobile.entities.PromotedItem
import zenmeBex.SearchSceneData
import zenmeBex.VodCategoryHelper
import zenmeBex.VodCategoryListItem
import zenmeBex.VodContent
import zenmeBex.VodEmptyItem
import zenmeBex.VodPackSceneData
import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonUtils
import unnamed.CommonWorldHandler
import unnamed.GenericItem
import utils.information_bus.Event
import utils.information_bus.EventListener
import utils.information_bus.InformationBus
import utils.information_bus.events.Events
import utils.information_bus.events.CreateSceneRequestEvent
import world.Scene
import world.SceneManager

class TvVodSceneManager : CommonSceneManager(CommonWorldHandler.SceneId.TV_VOD_SCENE_MANAGER), TvVodSceneListener {
    /**
     * Cleared on every category click; nothing else in this class reads it.
     */
    private var vodCategoriesItems = GList<VodCategoryListItem>()
    /**
     * Row length cap used by buildData: a category with more items than this shows only this many,
     * plus one "view more" entry.
     */
    internal var maxItemsPerList = 5
    private var eventListener: VodEventListener? = null
    private var currentVodCategoryListItem: VodCategoryListItem? = null
    internal var vodPromotionData: GList<VodCategoryListItem>? = null
    /**
     * Holds the rows from the last successful buildData; onSceneInitialized and
     * onVodPromotionItemClicked read it, and it stays null until a build succeeds.
     */
    private var mVodData: VodData? = null
    /**
     * The rows being built; each load (build, movies, series, library) replaces it with a fresh
     * VodData before filling it.
     */
    internal var vodData: VodData? = null
    /**
     * Scratch lists that buildData reassigns for each category, so after a build they hold only
     * the last category's lists.
     */
    var items: GList<GenericItem>? = null
    var helperList: GList<GenericItem>? = null
    /**
     * Set only after a successful build, so collectData skips rebuilding on later calls; a failed
     * build leaves it false and the next call tries again.
     */
    internal var isLoaded = false
    override fun createScene() {
        // The listener is kept in a field so onDestroy can unregister the same instance.
        eventListener = VodEventListener()
        InformationBus.registerEventListener(eventListener)
        InformationBus.submitEvent(
                CreateSceneRequestEvent(
                        this,
                        object : AsyncDataReceiver<Scene<*, *>> {
                            // The scene arrives asynchronously; until it does, every method that
                            // calls scene!! would throw.
                            override fun onReceive(data: Scene<*, *>) {
                                scene = data
                            }

                            // A failed scene request is ignored, so scene stays null.
                            override fun onFailed(error: Error?) {
                            }
                        }))
        setTimeout(10f)
    }

    override fun onVodPromotionItemClicked(neonVodItem: GenericItem?) {
        val defaultVod = mVodData!!.vodItems[0]!!.genericItems[0]!!.data as DefaultVod?
        CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.HIDE)
        // Hides this scene before showing the player overlay. PlayerSceneData carries this
        // manager's id and instanceId, and the item plays as a TRAILER.
        CommonApplication.worldHandler.triggerActionWithData(CommonWorldHandler.SceneId.TV_PLAYER_SCENE_MANAGER, SceneManager.Action.SHOW_OVERLAY,
                PlayerSceneData(id, instanceId, PlayableItem(PlayableItemType.TRAILER, defaultVod!!)))
        CommonApplication.worldHandler.playbackState = CommonWorldHandler.VOD
    }

    override fun onVodCategoryItemClicked(vodCategoryItem: VodCategoryListItem?) {
        vodCategoriesItems.clear()
        currentVodCategoryListItem = vodCategoryItem
        // Series load through the series helper, My Library loads the wish-list favourites, and
        // every other category id falls through to the movie loader.
        if (vodCategoryItem!!.id == VodCategoryListItem.CATEGORY_SERIES) {
            getSeriesItems(TvVodCategoryClickSeriesReceiver())
        } else if (vodCategoryItem.id != VodCategoryListItem.CATEGORY_MY_LIBRARY) {
            getMoviesItems(TvVodCategoryClickMoviesReceiver())
        } else {
            getLibraryItems()
        }
    }

    override fun onVodItemClicked(genericVodItem: GenericItem?) {
        // The "view more" entry from buildData wraps a VodEmptyItem; clicking it opens the pack
        // overlay with the clicked item. A null item or null data throws here.
        if (genericVodItem!!.data!! is VodEmptyItem) {
            CommonApplication.sdk.platformHandler!!.runOnUiThread {
                CommonApplication.worldHandler.triggerAction(CommonWorldHandler.SceneId.TV_VOD_SCENE_MANAGER, SceneManager.Action.HIDE)
                CommonApplication.worldHandler.triggerActionWithData(
                        CommonWorldHandler.SceneId.TV_VOD_PACK_SCENE_MANAGER,
                        SceneManager.Action.SHOW_OVERLAY, VodPackSceneData(id, instanceId, genericVodItem))
            }
        } else if (genericVodItem.data is DefaultVod || genericVodItem.data is DefaultVodSeries) {
            println("vod_asd genericVodItem.data: " + genericVodItem.data)
            println("vod_asd genericVodItem.itemType: " + genericVodItem.itemType)
            ItemClickHelper.resolveClickAction(genericVodItem.data as GenericEntity, TvVodItemClickReceiver())
        }
    }

    override fun onSearchClicked() {
        CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.HIDE)
        CommonApplication.worldHandler.triggerActionWithData(CommonWorldHandler.SceneId.TV_SEARCH_SCENE_MANAGER,
                SceneManager.Action.SHOW_OVERLAY,
                SearchSceneData(id, instanceId))
    }

    /**
     * Returning true marks the back press as handled after this scene is destroyed.
     */
    override fun onBackPressed(): Boolean {
        destroyAction()
        return true
    }

    override fun onSettingsClicked() {
        InformationBus.submitEvent(Event(CommonUtils.OPEN_PLATFORM_SETTINGS))
    }

    /**
     * Builds fixed rows for the promotion, recommended, new, movies and series ids, with 5, 4, 3,
     * 2 and 2 items (ids 1 to 16), each a PromotedItem sized 834 by 416. A MyLibrary row is added
     * when listsAreNotEmpty returns true. The scene must already exist, because the method ends
     * with scene!!.refresh.
     */
    override fun getVodPromotionData() {
        vodPromotionData = GList()
        val vodPromotionOne = VodCategoryListItem(VodCategoryListItem.CATEGORY_PROMOTION, "PROMOTION")
        val vodItems = GList<GenericItem>()
        for (i in 1..5) {
            vodItems.add(GenericItem(i,
                    PromotedItem(i, "", "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/promotions%2F" + i + ".jpg?" + "alt=media&token=YOUR_DOWNLOAD_TOKEN"),
                    2,
                    834f,
                    416f,
                    -1))
        }
        vodPromotionOne.vodItems = vodItems
        vodPromotionData!!.add(vodPromotionOne)
        val vodPromotionTwo = VodCategoryListItem(VodCategoryListItem.CATEGORY_RECOMMENDED, "RECOMMENDED")
        val vodItems2 = GList<GenericItem>()
        for (i in 6..9) {
            vodItems2.add(GenericItem(i,
                    PromotedItem(i, "", "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/promotions%2F" + i + ".jpg?" + "alt=media&token=YOUR_DOWNLOAD_TOKEN"),
                    2,
                    834f,
                    416f,
                    -1))
        }
        vodPromotionTwo.vodItems = vodItems2
        vodPromotionData!!.add(vodPromotionTwo)
        val vodPromotionThree = VodCategoryListItem(VodCategoryListItem.CATEGORY_NEW, "NEW")
        val vodItems3 = GList<GenericItem>()
        for (i in 10..12) {
            vodItems3.add(GenericItem(i,
                    PromotedItem(i, "", "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/promotions%2F" + i + ".jpg?" + "alt=media&token=YOUR_DOWNLOAD_TOKEN"),
                    2,
                    834f,
                    416f,
                    -1))
        }
        vodPromotionThree.vodItems = vodItems3
        vodPromotionData!!.add(vodPromotionThree)
        val vodPromotionFour = VodCategoryListItem(VodCategoryListItem.CATEGORY_MOVIES, "MOVIES")
        val vodItems4 = GList<GenericItem>()
        for (i in 13..14) {
            vodItems4.add(GenericItem(i,
                    PromotedItem(i, "", "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/promotions%2F" + i + ".jpg?" + "alt=media&token=YOUR_DOWNLOAD_TOKEN"),
                    2,
                    834f,
                    416f,
                    -1))
        }
        vodPromotionFour.vodItems = vodItems4
        vodPromotionData!!.add(vodPromotionFour)
        val vodPromotionFive = VodCategoryListItem(VodCategoryListItem.CATEGORY_SERIES, "SERIES")
        val vodItems5 = GList<GenericItem>()
        for (i in 15..16) {
            vodItems5.add(GenericItem(i,
                    PromotedItem(i, "", "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/promotions%2F" + i + ".jpg?" + "alt=media&token=YOUR_DOWNLOAD_TOKEN"),
                    2,
                    834f,
                    416f,
                    -1))
        }
        vodPromotionFive.vodItems = vodItems5
        vodPromotionData!!.add(vodPromotionFive)
        if (listsAreNotEmpty()) {
            val myWatchlist = VodCategoryListItem(VodCategoryListItem.CATEGORY_MY_LIBRARY, "MyLibrary")
            val vodItems6 = GList<GenericItem>()
            for (i in 15..16) {
                vodItems6.add(GenericItem(i,
                        PromotedItem(5, "", "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/promotions%2F" + i + ".jpg?" + "alt=media&token=YOUR_DOWNLOAD_TOKEN"),
                        2,
                        834f,
                        416f,
                        -1))
            }
            myWatchlist.vodItems = vodItems6
            vodPromotionData!!.add(myWatchlist)
        }
        scene!!.refresh(vodPromotionData)
    }

    /**
     * Shows the rows from the last successful build; if no build has succeeded, the refresh gets
     * null.
     */
    override fun onSceneInitialized() {

        CommonApplication.sdk.platformHandler!!.runOnUiThread {
            scene!!.refresh(mVodData)
        }
    }

    /**
     * Starts a fresh vodData and asks the helper for movie categories, with the result going to a
     * receiver bound to this manager.
     */
    private fun getMoviesItems(callback: AsyncDataReceiver<VodData>) {
        vodData = VodData()
        VodCategoryHelper.getVodByCategory(TvVodMovieCategoriesReceiver(this))
    }

    private fun getSeriesItems(callback: AsyncReceiver) {
        vodData = VodData()
        VodCategoryHelper.getSeriesByCategory(TvVodSeriesCategoriesReceiver(this))
    }

    /**
     * Reloads the current category when the wish list changes, so the displayed rows follow the
     * favourites.
     */
    inner class VodEventListener : EventListener() {
        val manager: TvVodSceneManager get() = this@TvVodSceneManager
        override fun callback(event: Event?) {
            // With no category chosen yet, it falls back to the first promotion row, so
            // getVodPromotionData must have run before any wish-list event arrives.
            if (currentVodCategoryListItem == null) {
                currentVodCategoryListItem = vodPromotionData!![0]!!
            }
            // An add reloads whatever category is current, using the same series, movies or
            // library split as a category click.
            if (event!!.type == Events.ADD_TO_WISH_LIST) {
                if (currentVodCategoryListItem!!.id == VodCategoryListItem.CATEGORY_SERIES) {
                    getSeriesItems(TvVodWishListSeriesReceiver())
                } else if (currentVodCategoryListItem!!.id != VodCategoryListItem.CATEGORY_MY_LIBRARY) {
                    getMoviesItems(TvVodWishListMoviesReceiver(this))
                } else {
                    getLibraryItems()
                }
            }
            // A removal reloads only the library view, since only that row comes from the wish
            // list.
            if (event.type == Events.REMOVE_FROM_WISH_LIST) {
                if (currentVodCategoryListItem!!.id == VodCategoryListItem.CATEGORY_MY_LIBRARY) getLibraryItems()
            }
        }

        init {
            addType(Events.ADD_TO_WISH_LIST)
            addType(Events.REMOVE_FROM_WISH_LIST)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // eventListener is non-null only after createScene, so destroying a manager whose scene
        // was never created throws here.
        InformationBus.unregisterEventListener(eventListener!!)
    }

    override fun collectData(callback: SceneManager.IDataCallback) {

        if (isLoaded) {
            // Data from an earlier successful build is reused without a new request.
            callback.onDataCollected()
            return
        }
        buildData(object : AsyncReceiver {
            override fun onSuccess() {
                println("################## buildData onSuccess ")
                // The caller is notified before isLoaded is set.
                callback.onDataCollected()
                isLoaded = true
            }

            override fun onFailed(error: Error?) {
                println("################## buildData onFailed " + error?.message)
                // On failure the caller gets onDataCanceled and isLoaded stays false.
                callback.onDataCanceled()
            }

        })
    }

    /**
     * Turns the helper's VOD categories into rows in vodData, copies the finished result to
     * mVodData, then reports success. An empty category list is reported as a 404 failure. A
     * helper failure is passed through unchanged.
     */
    private fun buildData(callback: AsyncReceiver) {

        println("!@# BUILD DATA !!! ")

        vodData = VodData()

        VodCategoryHelper.getVodByCategory(object : AsyncDataReceiver<GList<VodContent>> {

            override fun onReceive(vodContents: GList<VodContent>) {
                println("!@# buildData getVodByCategory " + vodContents.size())
                if (vodContents.size() == 0) {
                    callback.onFailed(Error(404, "No VOD categories"))
                    return
                }
                // Categories are processed in the order set by the category-name comparator.
                val mVods = sortVodList(vodContents)

                for (vodContent in mVods.value) {
                    helperList = GList()
                    items = GList()
                    // Categories longer than maxItemsPerList show only the first items plus a "view more" pack item
                    val emptyVodItem = VodEmptyItem(maxItemsPerList, vodContent.neonVodItems!!.size(), "VIEW MORE", "This week’s promotion", "On this week’s promotion we give you a special selection of movies that you will surelly like no mather what age you are. As always there’s a special price for the bulk. Enjoy!")
                    maxItemsPerList = 5
                    // Example: 8 items. All 8 are wrapped into items, and the pack item's
                    // packItems holds all 8. helperList gets the first 5, and when it reaches 5
                    // the pack entry is appended, giving a row of 6.
                    if (vodContent.neonVodItems!!.size() > maxItemsPerList) {

                        for (neonVodItem in vodContent.neonVodItems!!.value) {
                            items!!.add(GenericItem(0, neonVodItem, 1, 295f, 436f, -1))
                            // This branch runs once, after the last item is wrapped, so the row is
                            // built from the complete list.
                            if (items!!.size() == vodContent.neonVodItems!!.size()) {
                                emptyVodItem.packItems = items
                                for (i in 0 until maxItemsPerList) {
                                    helperList!!.add(items!![i]!!)
                                    if (helperList!!.size() == maxItemsPerList) {
                                        helperList!!.add(GenericItem(0, emptyVodItem, 1, 295f, 436f, -1))
                                        vodData!!.add(vodContent.categoryName!!, helperList!!)
                                    }
                                }
                            }
                        }
                    } else {
                        // Categories with at most maxItemsPerList items are shown whole. The row
                        // is added once helperList holds every item; an empty category adds
                        // nothing.
                        for (neonVodItem in vodContent.neonVodItems!!.value) {
                            helperList!!.add(GenericItem(0, neonVodItem, 1, 295f, 436f, -1))
                            if (helperList!!.size() == vodContent.neonVodItems!!.size()) {
                                vodData!!.add(vodContent.categoryName!!, helperList!!)
                            }
                        }
                    }
                }
                // Only now does onSceneInitialized see the new rows.
                mVodData = vodData
                println("############################### CALLBACK ON SUCCESS ")
                callback.onSuccess()
            }

            override fun onFailed(error: Error?) {
                println("!@# buildData getVodByCategory error " + error?.message)
                callback.onFailed(error)
            }
        })
    }

    /**
     * Destroys this scene. The previous scene is shown as an overlay again, unless it was the live
     * TV scene, which gets no SHOW_OVERLAY call. data must be set, or the !! throws.
     */
    private fun destroyAction() {
        CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.DESTROY)

        if (data!!.previousSceneId != CommonWorldHandler.SceneId.TV_LIVE_SCENE_MANAGER) {
            CommonApplication.worldHandler.triggerAction(data!!.previousSceneId, SceneManager.Action.SHOW_OVERLAY)
        }
    }

    private fun getLibraryItems() {
        vodData = VodData()
        // My Library holds the VOD items of the wish list
        CommonApplication.sdk.favoriteHandler!!.getFavoriteListByType(FavoriteItem.FavoriteItemType.VOD, object : AsyncDataReceiver<GList<DefaultFavoriteItem>> {
            override fun onReceive(data: GList<DefaultFavoriteItem>) {
                val list = GList<GenericItem>()
                for (favorite in data.value) {
                    if (favorite.type == FavoriteItem.FavoriteItemType.VOD) list.add(GenericItem(0, favorite.data, 1, 295f, 436f, -1))
                }
                // An empty favourites list adds no row, because VodData.add drops empty lists, so
                // the refresh shows an empty VodData.
                vodData!!.add("MyLibrary", list)
                CommonApplication.sdk.platformHandler!!.runOnUiThread { scene!!.refresh(vodData) }
            }

            override fun onFailed(error: Error?) {
                // On failure the scene is still refreshed with the fresh, empty vodData, which
                // clears the previous rows.
                CommonApplication.sdk.platformHandler!!.runOnUiThread { scene!!.refresh(vodData) }
            }
        })
    }

    private fun listsAreNotEmpty(): Boolean {
        return true
    }

    /**
     * Copies each VodContent into an ArrayList, sorts it by category name, and copies the result
     * into a new GList, leaving the input list unchanged. Lists of zero or one entry skip the
     * sort.
     */
    private fun sortVodList(vodItems: GList<VodContent>): GList<VodContent> {
        val newVodItems = GList<VodContent>()
        val listM = ArrayList<VodContent>()
        for (i in vodItems.value.indices) {
            listM.add(VodContent(vodItems[i]!!.categoryName, vodItems[i]!!.neonVodItems))
        }
        if (listM.size > 1) {
            listM.sortWith(TvVodContentByCategoryNameComparator<VodContent>())
        }
        for (i in listM.indices) {
            newVodItems.add(VodContent(listM[i].categoryName, listM[i].neonVodItems))
        }
        return newVodItems
    }

    /**
     * Ordered rows of titled item lists. Duplicate titles become separate rows, because add
     * appends without merging.
     */
    class VodData {
        fun add(genre: String, list: GList<GenericItem>) {
            // Empty lists are skipped, so every stored row has at least one item.
            if (list.size() > 0) {
                vodItems.add(VodItem(genre, list))
            }
        }

        var vodItems: GList<VodItem> = GList()
            /**
             * Only this class can replace the list; sortVodList swaps in a sorted copy.
             */
            private set

        /**
         * Rebuilds the rows in the order given by the genre comparator and replaces vodItems with
         * the sorted copy; fewer than two rows are copied without sorting.
         */
        fun sortVodList() {
            val newVodItems = GList<VodItem>()
            val listM = ArrayList<VodItem>()
            for (i in vodItems.value.indices) {
                listM.add(VodItem(vodItems[i]!!.genre, vodItems[i]!!.genericItems))
            }
            if (listM.size > 1) {
                listM.sortWith(TvVodItemByGenreComparator<VodItem>())
            }
            for (i in listM.indices) {
                newVodItems.add(VodItem(listM[i].genre, listM[i].genericItems))
            }
            vodItems = newVodItems
        }
    }

    /**
     * Pairs a row title with the grid items shown under it.
     */
    class VodItem(genre: String, genericItems: GList<GenericItem>) {
        var genre: String
        var genericItems: GList<GenericItem>

        init {
            this.genre = genre
            this.genericItems = genericItems
        }
    }
}
