package tv

import talrolix.PlayableItem
import talrolix.PlayableItemType

import data_type.GList

import default_sdk.entities.DefaultRecommended
import default_sdk.entities.DefaultVod

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import zenmeBex.PlayerSceneData
import zenmeBex.VodDetailsSceneData

import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonWorldHandler
import unnamed.GenericItem

import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent

import world.Scene

class TvVodDetailsSceneManager  : CommonSceneManager(CommonWorldHandler.SceneId.TV_VOD_DETAILS_SCENE_MANAGER), TvVodDetailsSceneListener {
    private val vodItemsList: GList<GenericItem> = GList()

    override fun createScene() {
        InformationBus.submitEvent(
            CreateSceneRequestEvent(
                this,
                object : AsyncDataReceiver<Scene<*, *>> {
                    override fun onReceive(data: Scene<*, *>) {
                        this@TvVodDetailsSceneManager.scene = data
                    }

                    override fun onFailed(error: talrolix.Error?) {}
                })
        )
        setTimeout(10f)
    }

    override fun onSceneInitialized() {
        if (data is VodDetailsSceneData) {
            val sceneData: VodDetailsSceneData = data as VodDetailsSceneData
            if (sceneData.getDataByIndex(0) is DefaultVod) {

                val neonVodItem = sceneData!!.getDataByIndex(0) as DefaultVod
                scene!!.refresh(neonVodItem)

                getVodItems(neonVodItem)
            }
            if (sceneData.getDataByIndex(0) is GenericItem) {
                val genericItem: GenericItem = sceneData.getDataByIndex(0) as GenericItem
                scene!!.refresh(genericItem.data)

                val data = genericItem.data as DefaultVod

                getVodItems(data)
            }
        }
    }


    override fun onTrailerButtonClicked(vodItem: DefaultVod?) {
        CommonApplication.worldHandler.triggerAction(id, 5)

        val i: Int = PlayableItemType.VOD
        val playableItem: PlayableItem = PlayableItem(i, vodItem!!)
        CommonApplication.worldHandler.triggerActionWithData(
            CommonWorldHandler.SceneId.TV_PLAYER_SCENE_MANAGER,
            2,
            PlayerSceneData(id, instanceId, playableItem)
        )
    }

    override fun onVodItemClicked(vodItem: GenericItem?) {

    }

    override fun onPinCheck(pin: String?, callback: AsyncReceiver?) {

    }

    override fun onCheckBuyStatus(vodItem: DefaultVod?, callback: AsyncReceiver?) {

    }

    override fun isInWishList(vodItem: DefaultVod?, callback: AsyncReceiver?) {

    }

    override fun onAddToWishListClicked(vodItem: DefaultVod?, callback: AsyncReceiver?) {

    }

    override fun onRemoveFromWishListClicked(vodItem: DefaultVod?, callback: AsyncReceiver?) {

    }

    private fun getVodItems(genericVodItem: DefaultVod) {
        loadOfflineData(genericVodItem)
    }

    private fun loadOfflineData(genericVodItem: DefaultVod) {
        val recommendedVod: DefaultVod = genericVodItem
        CommonApplication.sdk.recommendedHandler!!.getRecommendedItems(
            recommendedVod,
            object : AsyncDataReceiver<GList<DefaultRecommended>> {
                override fun onReceive(data: GList<DefaultRecommended>) {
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

                override fun onFailed(error: talrolix.Error?) {}
            })
    }

    override fun onBackPressed(): Boolean {
        CommonApplication.worldHandler.triggerAction(id, 6)

        // Returning from the live scene needs no extra action on it
        if (data!!.previousSceneId != CommonWorldHandler.SceneId.TV_LIVE_SCENE_MANAGER) {
            CommonApplication.worldHandler.triggerAction(data!!.previousSceneId, 2)
        }

        return true
    }
}
