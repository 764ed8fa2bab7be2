package tv

import talrolix.Error
import talrolix.GenericEntity
import default_sdk.entities.DefaultRecording
import default_sdk.entities.DefaultScheduledReminder
import default_sdk.entities.DefaultTvEvent
import listeners.AsyncDataReceiver
import zenmeBex.ItemClickHelper
import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonWorldHandler
import unnamed.GenericItem
import utils.information_bus.Event
import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent
import world.Scene
import world.SceneData

class TvForYouSceneManager :
    CommonSceneManager(CommonWorldHandler.SceneId.TV_FOR_YOU_MANAGER),
    TvForYouSceneListener {

    override fun createScene() {
        InformationBus.submitEvent(CreateSceneRequestEvent(this, object : AsyncDataReceiver<Scene<*,*>>{
            override fun onReceive(data: Scene<*, *>) {
                scene = data
            }

            override fun onFailed(error: Error?) {

            }

        }))
    }

    override fun onBackPressed(): Boolean {
        CommonApplication.worldHandler.triggerAction(id, 6)
        return true
    }

    override fun onContentItemClicked(genericItem: GenericItem?) {
        if (genericItem!!.data is DefaultTvEvent) {
            ItemClickHelper.resolveClickAction(genericItem.data as GenericEntity, null)
        } else if (genericItem.data is DefaultScheduledReminder) {
            val defaultScheduledReminder = genericItem.data as DefaultScheduledReminder
            ItemClickHelper.resolveClickAction(defaultScheduledReminder.tvEvent, null)
        } else {
            ItemClickHelper.resolveClickAction(genericItem.data as GenericEntity, null)
        }
    }

    override fun onContentItemLongClicked(genericItem: GenericItem?) {
        if (genericItem!!.data is DefaultRecording) {
            val sceneData = SceneData(id, instanceId, genericItem.data)
            CommonApplication.sdk.platformHandler!!.runOnUiThread {
                CommonApplication.worldHandler.triggerAction(
                    id,
                    5
                )
                CommonApplication.worldHandler.triggerActionWithData(
                    CommonWorldHandler.SceneId.TV_RECORDINGS_MANAGER,
                    2,
                    sceneData
                )
            }
            InformationBus.submitEvent(Event(600))
        }
    }

    override fun isAlreadyScheduledRecording(tvEvent: DefaultTvEvent?, callback: AsyncDataReceiver<*>?) {

    }

    override fun isAlreadyScheduledReminder(tvEvent: DefaultTvEvent?, callback: AsyncDataReceiver<*>?) {
    }
}
