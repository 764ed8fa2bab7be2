/*
 * Runs the VOD details screen. createScene asks the information bus for a scene and stores it when
 * it arrives. onSceneInitialized reads the first entry of the scene data, shows that Vod and loads
 * its recommendations into vodItemsList. The listener callbacks handle trailer playback, PIN
 * checks, purchase status and wish list changes, and both lookup and removal go through
 * findInWishList. Clicking a recommended item replaces the scene data and runs initialization
 * again, and back destroys this scene.
 */
package tv

import talrolix.Error
import talrolix.FavoriteItem
import talrolix.PlayableItem
import talrolix.PlayableItemType
import talrolix.Vod

import data_type.GList

import default_sdk.entities.DefaultFavoriteItem
import default_sdk.entities.DefaultProfile
import default_sdk.entities.DefaultRecommended

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import zenmeBex.PlayerSceneData
import zenmeBex.VodDetailsSceneData

import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonWorldHandler
import unnamed.GenericItem

import utils.information_bus.Event
import utils.information_bus.InformationBus
import utils.information_bus.events.Events
import utils.information_bus.events.CreateSceneRequestEvent

import world.Scene
import world.SceneManager

class TvVodDetailsSceneManager  : CommonSceneManager(CommonWorldHandler.SceneId.TV_VOD_DETAILS_SCENE_MANAGER), TvVodDetailsSceneListener {
    /**
     * Holds the recommended items for the Vod now shown; it is cleared on each reply, so it only
     * ever holds the latest results.
     */
    private val vodItemsList: GList<GenericItem> = GList()

    override fun createScene() {
        InformationBus.submitEvent(
            CreateSceneRequestEvent(
                this,
                object : AsyncDataReceiver<Scene<*, *>> {
                    override fun onReceive(data: Scene<*, *>) {
                        // The scene is set only here and later than createScene returns, yet the
                        // methods below dereference scene with !!, so they must run after this
                        // callback.
                        this@TvVodDetailsSceneManager.scene = data
                    }

                    // A failed request leaves scene unset.
                    override fun onFailed(error: talrolix.Error?) {}
                })
        )
        setTimeout(10f)
    }

    override fun onSceneInitialized() {
        // The first entry may be a Vod or a GenericItem wrapping a Vod; both refresh the scene and
        // load recommendations, and any other type does nothing.
        if (data is VodDetailsSceneData) {
            val sceneData: VodDetailsSceneData = data as VodDetailsSceneData
            if (sceneData.getDataByIndex(0) is Vod) {

                val neonVodItem = sceneData!!.getDataByIndex(0) as Vod
                scene!!.refresh(neonVodItem)

                getVodItems(neonVodItem)
            }
            if (sceneData.getDataByIndex(0) is GenericItem) {
                val genericItem: GenericItem = sceneData.getDataByIndex(0) as GenericItem
                scene!!.refresh(genericItem.data)

                // A GenericItem whose data is not a Vod throws here, after the scene has already
                // been refreshed with that data.
                val data = genericItem.data as Vod

                getVodItems(data)
            }
        }
    }


    override fun onTrailerButtonClicked(vodItem: Vod?) {
        // This scene is hidden first, and then the player overlay is shown with this scene's id
        // and instance passed along with the trailer.
        CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.HIDE)

        // A null vodItem throws here, after this scene is already hidden.
        val playableItem: PlayableItem = PlayableItem(PlayableItemType.TRAILER, vodItem!!)
        CommonApplication.worldHandler.triggerActionWithData(
            CommonWorldHandler.SceneId.TV_PLAYER_SCENE_MANAGER,
            SceneManager.Action.SHOW_OVERLAY,
            PlayerSceneData(id, instanceId, playableItem)
        )
    }

    // The clicked item is shown on this screen, which keeps the screen it came from
    override fun onVodItemClicked(vodItem: GenericItem?) {
        // The new data wraps a GenericItem, so onSceneInitialized takes its GenericItem branch.
        data = VodDetailsSceneData(data!!.previousSceneId, data!!.previousSceneInstance, vodItem)
        onSceneInitialized()
    }

    // The PIN is the active profile's PIN code
    override fun onPinCheck(pin: String?, callback: AsyncReceiver?) {
        CommonApplication.sdk.userProfileHandler!!.getActiveProfile(object : AsyncDataReceiver<DefaultProfile> {
            override fun onReceive(data: DefaultProfile) {
                // The comparison uses the text form of the PIN code, so a stored 1234 matches
                // "1234"; any other input fails with 401.
                if (data.pinCode.toString() == pin) callback?.onSuccess() else callback?.onFailed(Error(401, "Wrong PIN."))
            }

            override fun onFailed(error: Error?) {
                callback?.onFailed(error)
            }
        })
    }

    // Only a payment service could confirm a purchase, so an item is never bought
    override fun onCheckBuyStatus(vodItem: Vod?, callback: AsyncReceiver?) {
        callback?.onFailed(Error(402, "Not bought."))
    }

    override fun isInWishList(vodItem: Vod?, callback: AsyncReceiver?) {
        findInWishList(vodItem, object : AsyncDataReceiver<DefaultFavoriteItem> {
            override fun onReceive(data: DefaultFavoriteItem) {
                // The favorite found is unused: success means present, and a 404 failure means
                // absent.
                callback?.onSuccess()
            }

            override fun onFailed(error: Error?) {
                callback?.onFailed(error)
            }
        })
    }

    override fun onAddToWishListClicked(vodItem: Vod?, callback: AsyncReceiver?) {
        // The favorite is keyed by the Vod id and carries the Vod itself; the add event is sent
        // only after the handler confirms.
        CommonApplication.sdk.favoriteHandler!!.addToFavorite(DefaultFavoriteItem(vodItem!!.id, FavoriteItem.FavoriteItemType.VOD, vodItem), object : AsyncReceiver {
            override fun onSuccess() {
                InformationBus.submitEvent(Event(Events.ADD_TO_WISH_LIST, vodItem))
                callback?.onSuccess()
            }

            override fun onFailed(error: Error?) {
                callback?.onFailed(error)
            }
        })
    }

    override fun onRemoveFromWishListClicked(vodItem: Vod?, callback: AsyncReceiver?) {
        // Removal needs the stored favorite object, so it is looked up first; if it is missing,
        // the 404 reaches the caller and nothing is removed.
        findInWishList(vodItem, object : AsyncDataReceiver<DefaultFavoriteItem> {
            override fun onReceive(data: DefaultFavoriteItem) {
                CommonApplication.sdk.favoriteHandler!!.removeFromFavorite(data, object : AsyncReceiver {
                    override fun onSuccess() {
                        InformationBus.submitEvent(Event(Events.REMOVE_FROM_WISH_LIST, vodItem))
                        callback?.onSuccess()
                    }

                    override fun onFailed(error: Error?) {
                        callback?.onFailed(error)
                    }
                })
            }

            override fun onFailed(error: Error?) {
                callback?.onFailed(error)
            }
        })
    }

    // The wish list holds the VOD favorites; a favorite is found by the item it holds
    private fun findInWishList(vodItem: Vod?, callback: AsyncDataReceiver<DefaultFavoriteItem>) {
        CommonApplication.sdk.favoriteHandler!!.getFavoriteListByType(FavoriteItem.FavoriteItemType.VOD, object : AsyncDataReceiver<GList<DefaultFavoriteItem>> {
            override fun onReceive(data: GList<DefaultFavoriteItem>) {
                for (favorite in data.value) {
                    // Matching uses equality between the stored data and vodItem, and the first
                    // match wins.
                    if (favorite.type == FavoriteItem.FavoriteItemType.VOD && favorite.data == vodItem) {
                        callback.onReceive(favorite)
                        return
                    }
                }
                // Reached for an empty list or when no favorite matches.
                callback.onFailed(Error(404, "Not in the wish list."))
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    private fun getVodItems(genericVodItem: Vod) {
        loadOfflineData(genericVodItem)
    }

    private fun loadOfflineData(genericVodItem: Vod) {
        CommonApplication.sdk.recommendedHandler!!.getRecommendedItems(
            genericVodItem,
            object : AsyncDataReceiver<GList<DefaultRecommended>> {
                override fun onReceive(data: GList<DefaultRecommended>) {
                    vodItemsList.clear()
                    // Each recommendation becomes a GenericItem built from its source, and the
                    // other constructor values are the same for every item.
                    data.value.forEach { recommended ->
                        val genericItem: GenericItem = GenericItem(
                            -1,
                            recommended.source,
                            1,
                            294f, 436f,
                            -1
                        )
                        vodItemsList.add(*arrayOf(genericItem))
                    }
                    scene!!.refresh(vodItemsList)
                }

                // On failure the list and the scene keep their previous content.
                override fun onFailed(error: talrolix.Error?) {}
            })
    }

    override fun onBackPressed(): Boolean {
        // Destroys this scene, then shows the previous one as an overlay unless it is the live
        // scene; it returns true in every case.
        CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.DESTROY)

        // Returning from the live scene needs no extra action on it
        if (data!!.previousSceneId != CommonWorldHandler.SceneId.TV_LIVE_SCENE_MANAGER) {
            CommonApplication.worldHandler.triggerAction(data!!.previousSceneId, SceneManager.Action.SHOW_OVERLAY)
        }

        return true
    }
}
