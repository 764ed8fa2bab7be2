/*
 * Manages the for-you scene: it asks the bus to create the scene, fills it with cards for each
 * channel's current event, each scheduled reminder and each recording, and routes its clicks.
 * Three independent async requests append to one shared list, and each answer refreshes the scene
 * with the whole list. A long click on a recording swaps this scene for the recordings overlay.
 * Scheduling checks go straight to the scheduler handler.
 */
package tv

import talrolix.Error
import talrolix.GenericEntity
import data_type.GList
import default_sdk.entities.DefaultRecording
import default_sdk.entities.DefaultScheduledReminder
import default_sdk.entities.DefaultTvChannel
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
import world.SceneManager

class TvForYouSceneManager :
    CommonSceneManager(CommonWorldHandler.SceneId.TV_FOR_YOU_MANAGER),
    TvForYouSceneListener {

    override fun createScene() {
        // The scene is stored when it arrives. The refreshes dereference it with !!, so they rely
        // on this having happened first. A failed request is ignored.
        InformationBus.submitEvent(CreateSceneRequestEvent(this, object : AsyncDataReceiver<Scene<*,*>>{
            override fun onReceive(data: Scene<*, *>) {
                scene = data
            }

            override fun onFailed(error: Error?) {

            }

        }))
    }

    // The current events, the scheduled reminders and the recordings that its clicks handle, shown as they answer
    override fun onSceneInitialized() {
        // Card order follows the order in which answers arrive, since each answer appends here.
        val contentItems = GList<GenericItem>()
        CommonApplication.sdk.tvHandler!!.getChannelListAsync(object : AsyncDataReceiver<GList<DefaultTvChannel>?> {
            override fun onReceive(data: GList<DefaultTvChannel>?) {
                for (channel in data!!.value) {
                    // Each current event becomes its own RECOMMENDED card with its own refresh, so
                    // 10 channels can mean 10 refreshes from this branch.
                    CommonApplication.sdk.epgHandler!!.getCurrentEvent(channel, object : AsyncDataReceiver<DefaultTvEvent> {
                        override fun onReceive(data: DefaultTvEvent) {
                            contentItems.add(GenericItem(data.id, data, 2, 450.0f, 250.0f, GenericItem.ItemType.RECOMMENDED))
                            scene!!.refresh(contentItems)
                        }

                        override fun onFailed(error: Error?) {}
                    })
                }
            }

            override fun onFailed(error: Error?) {}
        })
        // Reminders and recordings refresh once per list. Any failed request is ignored, and its
        // cards are simply absent.
        CommonApplication.sdk.schedulerHandler!!.getScheduledReminderList(object : AsyncDataReceiver<GList<DefaultScheduledReminder>> {
            override fun onReceive(data: GList<DefaultScheduledReminder>) {
                for (reminder in data.value) {
                    contentItems.add(GenericItem(reminder.id, reminder, 2, 450.0f, 250.0f, GenericItem.ItemType.TV_GUIDE))
                }
                scene!!.refresh(contentItems)
            }

            override fun onFailed(error: Error?) {}
        })
        CommonApplication.sdk.pvrHandler!!.getRecordingList(object : AsyncDataReceiver<GList<DefaultRecording>> {
            override fun onReceive(data: GList<DefaultRecording>) {
                for (recording in data.value) {
                    contentItems.add(GenericItem(recording.id, recording, 2, 450.0f, 250.0f, GenericItem.ItemType.RECENTLY_RECORDED))
                }
                scene!!.refresh(contentItems)
            }

            override fun onFailed(error: Error?) {}
        })
        // The list is empty here unless a request answered synchronously.
        scene!!.refresh(contentItems)
    }

    override fun onBackPressed(): Boolean {
        CommonApplication.worldHandler.triggerAction(id, SceneManager.Action.DESTROY)
        return true
    }

    override fun onContentItemClicked(genericItem: GenericItem?) {
        // Events go straight to the click helper, and a reminder goes through the event it points
        // at. Anything else is cast to GenericEntity. A null item throws at the !!.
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
        // Only recordings react: this scene is hidden, and the recordings manager is shown as an
        // overlay with this scene's id, its instance and the recording.
        if (genericItem!!.data is DefaultRecording) {
            val sceneData = SceneData(id, instanceId, genericItem.data)
            CommonApplication.sdk.platformHandler!!.runOnUiThread {
                CommonApplication.worldHandler.triggerAction(
                    id,
                    SceneManager.Action.HIDE
                )
                CommonApplication.worldHandler.triggerActionWithData(
                    CommonWorldHandler.SceneId.TV_RECORDINGS_MANAGER,
                    SceneManager.Action.SHOW_OVERLAY,
                    sceneData
                )
            }
            InformationBus.submitEvent(Event(600))
        }
    }

    override fun isAlreadyScheduledRecording(tvEvent: DefaultTvEvent?, callback: AsyncDataReceiver<*>?) {
        // The callback is cast unchecked to a Boolean receiver, so the caller must pass one. A
        // null event throws at the !!.
        CommonApplication.sdk.schedulerHandler!!.hasScheduledRecording(tvEvent!!, callback as AsyncDataReceiver<Boolean>)
    }

    override fun isAlreadyScheduledReminder(tvEvent: DefaultTvEvent?, callback: AsyncDataReceiver<*>?) {
        CommonApplication.sdk.schedulerHandler!!.hasScheduledReminder(tvEvent!!, callback as AsyncDataReceiver<Boolean>)
    }
}
