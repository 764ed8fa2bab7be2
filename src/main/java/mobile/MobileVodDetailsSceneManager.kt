/*
 * Drives a VOD details screen: it asks the world handler for its scene, takes the VodDetailsItem
 * handed in as scene data, and answers the scene's button callbacks. Watch, resume and start-over
 * go through playVod, which checks price and purchase state before openPlayer hides this scene and
 * shows the player as an overlay; the trailer goes straight to openPlayer. The wish-list button
 * first looks up the current favorite entry and then adds or removes it. Navigation buttons
 * destroy this scene and show another one. Once initialized, it also loads all VODs into a shelf
 * and remembers the one whose id matches the details.
 */
package mobile

import talrolix.FavoriteItem
import talrolix.PlayableItem
import talrolix.PlayableItemType

import data_type.GList
import data_type.GLong

import default_sdk.entities.DefaultFavoriteItem
import default_sdk.entities.DefaultVod

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import mobile.entities.PlayerItem
import mobile.entities.ShelfContentItem
import mobile.entities.VodDetailsItem
import mobile.entities.VodItem

import privevik.ShelfContentData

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

class MobileVodDetailsSceneManager : CommonSceneManager(CommonWorldHandler.SceneId.MOBILE_VOD_DETAILS_SCENE_MANAGER),
    MobileVodDetailsSceneListener {

    /**
     * Set only in onSceneInitialized from the first entry of the scene data; every button handler
     * dereferences it with !!, so they all rely on initialization having run first.
     */
    private var vodDetailsItem: VodDetailsItem? = null
    /**
     * Filled by the getVodItems reply and passed whole to the scene as one shelf; each reply
     * appends to it.
     */
    private val vodItems = GList<VodItem>()
    /**
     * The VodItem whose id equals the details' id, attached to the player request; it stays null
     * until the VOD list has arrived, or if no id matches.
     */
    private var vodItem: VodItem? = null

    init {
        isScreenFlowSecured = false
    }

    override fun createScene() {
        InformationBus.submitEvent(
            CreateSceneRequestEvent(
                this,
                object : AsyncDataReceiver<Scene<*, *>> {
                    override fun onReceive(data: Scene<*, *>) {
                        // The scene exists only after this asynchronous reply; on failure it stays
                        // null, and every scene!! refresh below depends on it.
                        scene = data
                    }

                    override fun onFailed(error: talrolix.Error?) {}
                })
        )
    }

    override fun onBackPressed(): Boolean {
        // This scene is destroyed before the one recorded as previousSceneId in the scene data is
        // shown.
        CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.DESTROY)
        CommonApplication.worldHandler.triggerAction(
            data!!.previousSceneId,
            SceneManager.Action.SHOW
        )

        return true
    }

    override fun onTrailerButtonClicked() {
        // Trailers skip the price check in playVod, so they open even for an unbought paid VOD.
        val playableItem = PlayableItem(PlayableItemType.TRAILER, vodDetailsItem!!.obj!!)

        println("######################## onContentClick ")

        openPlayer(playableItem)
    }

    // Opens the player on the playable item with the details' player request
    private fun openPlayer(playableItem: PlayableItem) {
        val playerRequest = PlayerItem(
            vodDetailsItem!!.id,
            PlayerItem.PlayerItemCategory.VOD,
            vodDetailsItem!!.title,
            null,
            vodDetailsItem!!.image,
            null,
            null,
            vodDetailsItem!!.progress
        )

        playerRequest.vodItem = vodItem

        val neonSceneData = SceneData(id, instanceId, playableItem, playerRequest)

        // The details scene is hidden, not destroyed, while the player is shown as an overlay; the
        // data carries this manager's id and instanceId along with the item and request.
        CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.HIDE)
        CommonApplication.worldHandler.triggerActionWithData(
            CommonWorldHandler.SceneId.MOBILE_PLAYER_SCENE_MANAGER,
            SceneManager.Action.SHOW_OVERLAY,
            neonSceneData
        )
    }

    // The movie's entry in the wish list (the VOD list of the favorites), or null
    private fun getWishListItem(details: VodDetailsItem, receiver: (DefaultFavoriteItem?) -> Unit) {
        CommonApplication.sdk.favoriteHandler!!.getFavoriteListByType(FavoriteItem.FavoriteItemType.VOD, object : AsyncDataReceiver<GList<DefaultFavoriteItem>> {
            override fun onReceive(data: GList<DefaultFavoriteItem>) {
                // Picks the first favorite whose type is VOD and whose id equals the details' id;
                // null means the movie is not on the wish list.
                receiver(data.value.firstOrNull { it.type == FavoriteItem.FavoriteItemType.VOD && it.id == details.id })
            }

            // an empty list is answered as a failure
            override fun onFailed(error: talrolix.Error?) {
                receiver(null)
            }
        })
    }

    override fun onWishListClick() {
        val favoritesHandler = CommonApplication.sdk.favoriteHandler!!
        val details = vodDetailsItem!!
        // Toggles the entry: with no existing entry a new DefaultFavoriteItem is added, and an
        // existing entry is removed exactly as the lookup returned it.
        getWishListItem(details) { favoriteItem ->
            val callback = object : AsyncReceiver {
                override fun onSuccess() {
                    // On success the flag flips: it becomes true when there was no entry before
                    // (an add) and false after a removal, and the matching ADD or REMOVE event
                    // carries the VOD object.
                    details.isAddedToWishList = favoriteItem == null
                    InformationBus.submitEvent(Event(if (favoriteItem == null) Events.ADD_TO_WISH_LIST else Events.REMOVE_FROM_WISH_LIST, details.obj))
                    scene!!.refresh(details)
                }

                override fun onFailed(error: talrolix.Error?) {
                    // The flag is left unchanged, so the refresh shows the state from before the
                    // click.
                    scene!!.refresh(details)
                }
            }
            if (favoriteItem == null) {
                favoritesHandler.addToFavorite(DefaultFavoriteItem(details.id, FavoriteItem.FavoriteItemType.VOD, details.obj), callback)
            } else {
                favoritesHandler.removeFromFavorite(favoriteItem, callback)
            }
        }
    }

    override fun onWatchClick() {
        // Watch and start over both start at position 0.
        playVod(0)
    }

    /**
     * Example: a 3600-second VOD at progress 25 resumes at 3600 * 10 * 25 = 900000 ms, a quarter
     * of the way in.
     */
    override fun onResumeClick() {
        // progress is in percent of the duration in seconds
        playVod(vodDetailsItem!!.duration * 10 * vodDetailsItem!!.progress)
    }

    override fun onStartOverClick() {
        playVod(0)
    }

    override fun onBuyClick() {
        // Only a payment service could sell the VOD: it stays not bought
        vodDetailsItem!!.isBought = false
        // Also reached from playVod whenever the price is above zero and isBought is false, so
        // such a VOD never opens the player; the scene is refreshed with the cleared flag.
        showError("${vodDetailsItem!!.title} can not be bought here.")
        scene!!.refresh(vodDetailsItem)
    }

    private fun playVod(startPositionMs: Long) {
        // A free VOD (price 0) plays regardless of isBought; a paid one must be bought.
        if (vodDetailsItem!!.price > 0 && !vodDetailsItem!!.isBought) {
            onBuyClick()
            return
        }
        val playableItem = PlayableItem(PlayableItemType.VOD, vodDetailsItem!!.obj!!)
        // GLong is built from the decimal string of the start position.
        playableItem.playbackStartPosition = GLong(startPositionMs.toString())
        openPlayer(playableItem)
    }

    override fun onSettingsClicked() {
        InformationBus.submitEvent(Event(CommonUtils.OPEN_PLATFORM_SETTINGS))
    }

    override fun onSearchClicked() {
    }

    override fun onHomeClicked() {
        // This scene is destroyed first, then home is shown with fresh scene data;
        // onChannelsClicked follows the same order.
        CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.DESTROY)

        val homeSceneData = SceneData(-1, -1, false)
        CommonApplication.worldHandler.triggerActionWithData(
            CommonWorldHandler.SceneId.MOBILE_HOME_SCENE_MANAGER,
            SceneManager.Action.SHOW,
            homeSceneData
        )
    }

    override fun onChannelsClicked() {
        CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.DESTROY)

        val channelSceneData = SceneData(-1, -1, false)
        CommonApplication.worldHandler.triggerActionWithData(
            CommonWorldHandler.SceneId.MOBILE_CHANNEL_LIST_SCENE_MANAGER,
            SceneManager.Action.SHOW,
            channelSceneData
        )
    }

    override fun onOnDemandClicked() {
        if (id == CommonWorldHandler.SceneId.MOBILE_VOD_SCENE_MANAGER) return

        // Eliminates a potential on demand scene which could be small in the backstack
        CommonApplication.worldHandler.destroyOtherExisting(CommonWorldHandler.SceneId.MOBILE_VOD_SCENE_MANAGER)
        // Any other existing VOD scene is destroyed before the VOD scene is shown with null data.
        CommonApplication.worldHandler.triggerActionWithData(CommonWorldHandler.SceneId.MOBILE_VOD_SCENE_MANAGER, SceneManager.Action.SHOW, null)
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

    override fun onSceneInitialized() {
        if (data is SceneData) {
            // The cast throws if the first entry is not a VodDetailsItem.
            vodDetailsItem = data!!.getDataByIndex(0) as VodDetailsItem

            // refresh the data afterwards
            if (vodDetailsItem is VodDetailsItem) {
                // The wish-list lookup and the VOD list request are both started here and may
                // answer in either order; each refreshes the scene on its own.
                getWishListItem(vodDetailsItem!!) { favoriteItem ->
                    vodDetailsItem!!.isAddedToWishList = favoriteItem != null
                    scene!!.refresh(vodDetailsItem)
                }
            }
        }

        val vodHandler = CommonApplication.sdk.vodHandler

        vodHandler!!.getVodItems(object : AsyncDataReceiver<GList<DefaultVod>> {
            override fun onReceive(list: GList<DefaultVod>) {
                var i = 0

                while (i < list.size()) {
                    val item = list.value[i]
                    val id = item.id
                    val type = ShelfContentItem.Type.PORTRAIT
                    val vodItemType = VodItem.VodItemType.MOVIE
                    val imagePath = item.imagePath
                    val categoryId = 0
                    val videoUrl = item.videoUrl!!
                    val title = item.title

                    val vodItem = VodItem(
                        id,
                        type,
                        vodItemType,
                        imagePath,
                        categoryId,
                        videoUrl,
                        title
                    )
                    vodItems.add(vodItem)
                    // The this@ qualifier is needed because the local val vodItem shadows the
                    // field; if several ids match, the last one wins.
                    if (id == vodDetailsItem?.id) this@MobileVodDetailsSceneManager.vodItem = vodItem
                    i++
                }

                // The whole vodItems list is given to the shelf through an unchecked cast, which
                // neither copies nor checks its elements.
                @Suppress("UNCHECKED_CAST")
                val shelfContentData = ShelfContentData( 0, vodItems as GList<Any> )
                scene!!.refresh(shelfContentData)
            }

            // A failed VOD request leaves the shelf unrefreshed and vodItem unset.
            override fun onFailed(error: talrolix.Error?) {}
        })
    }
}
