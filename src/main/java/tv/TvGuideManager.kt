/*
 * Manages the TV guide scene. Before the scene is shown, collectData fetches a two-week window of
 * events for every channel into channelsEventsMap, and onSceneInitialized hands that map to the
 * scene. The scene then calls back through TvGuideSceneListener for clicks, a channel's current
 * event, scheduling and recording state, and the clock. Back destroys the guide and shows the
 * scene it was opened from as an overlay.
 */
package tv

import talrolix.Error
import talrolix.RecordingInProgress
import talrolix.TvChannel
import data_type.GList
import data_type.GLong
import data_type.GMap
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver
import zenmeBex.ItemClickHelper
import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonWorldHandler
import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent
import world.Scene
import world.SceneManager

class TvGuideManager :
    CommonSceneManager(CommonWorldHandler.SceneId.TV_GUIDE_MANAGER),
    TvGuideSceneListener {

    /**
     * Filled by collectData, with one entry per channel that answered. It is never cleared here,
     * so a repeated collection adds to earlier entries.
     */
    val channelsEventsMap: GMap<DefaultTvChannel, GList<DefaultTvEvent>> =
        GMap<DefaultTvChannel, GList<DefaultTvEvent>>()

    override fun createScene() {
        InformationBus.submitEvent(CreateSceneRequestEvent(this, object : AsyncDataReceiver<Scene<*,*>>{
            override fun onReceive(data: Scene<*, *>) {
                scene = data
            }

            override fun onFailed(error: Error?) {

            }

        }))
    }

    override fun onSceneInitialized() {
        // The first value of the scene data, if there is any, is shown before the channel map.
        data?.let { scene!!.refresh(it.getDataByIndex(0)) }
        scene!!.refresh(channelsEventsMap)
    }

    override fun collectData(callback: SceneManager.IDataCallback) {
        CommonApplication.sdk.tvHandler!!.getChannelListAsync(object :
            AsyncDataReceiver<GList<DefaultTvChannel>?> {
            override fun onReceive(channels: GList<DefaultTvChannel>?) {
                val now: GLong = CommonApplication.sdk.platformHandler!!.getCurrentTime()
                // Events from one week before until one week after now
                val startTime = CommonApplication.commonUtils!!.calculateDate(now, -7)!!
                val endTime = CommonApplication.commonUtils!!.calculateDate(now, 7)!!
                // The data is collected once every channel has answered
                var answeredCount = 0
                for (channel in channels!!.value) {
                    CommonApplication.sdk.epgHandler!!.getEventListByChannelAndTime(
                        channel,
                        startTime,
                        endTime,
                        object : AsyncDataReceiver<GList<DefaultTvEvent>> {
                            override fun onReceive(data: GList<DefaultTvEvent>) {
                                channelsEventsMap.add(channel, data)
                                answeredCount++
                                if (answeredCount == channels.size()) callback.onDataCollected()
                            }

                            override fun onFailed(error: Error?) {
                                answeredCount++
                                if (answeredCount == channels.size()) callback.onDataCollected()
                            }
                        })
                }
                // With no channels no answer would come, so completion is signalled here directly.
                if (channels.size() == 0) callback.onDataCollected()
            }

            override fun onFailed(error: Error?) {
                // If the channel list itself fails, the collection is canceled instead of
                // completed.
                callback.onDataCanceled()
            }
        })
    }

    override fun onEventClick(event: DefaultTvEvent) {
        ItemClickHelper.resolveClickAction(event, null)
    }

    override fun onEventLongClick(event: DefaultTvEvent) {
        ItemClickHelper.resolveLongClickAction(event, null)
    }

    override fun getCurrentEvent(tvChannel: DefaultTvChannel, callback: AsyncDataReceiver<DefaultTvEvent>) {
        CommonApplication.sdk.epgHandler!!.getCurrentEvent(tvChannel, callback)
    }

    override fun showFilterOverlay() {}

    override fun isScheduledForRecording(event: DefaultTvEvent): Boolean {
        var isScheduled = false
        // The result is whatever the callback wrote before the return. An answer delivered later
        // does not change it, and a failure leaves false.
        CommonApplication.sdk.schedulerHandler!!.hasScheduledRecording(event, object : AsyncDataReceiver<Boolean> {
            override fun onReceive(data: Boolean) {
                isScheduled = data
            }

            override fun onFailed(error: Error?) {}
        })
        return isScheduled
    }

    override fun isScheduledForReminder(event: DefaultTvEvent): Boolean {
        var isScheduled = false
        CommonApplication.sdk.schedulerHandler!!.hasScheduledReminder(event, object : AsyncDataReceiver<Boolean> {
            override fun onReceive(data: Boolean) {
                isScheduled = data
            }

            override fun onFailed(error: Error?) {}
        })
        return isScheduled
    }

    override fun isRecordingInProgress(
        event: DefaultTvEvent,
        callback: AsyncReceiver
    ) {
        CommonApplication.sdk.pvrHandler!!.getRecordingInProgress(object : AsyncDataReceiver<RecordingInProgress<*, *>> {
            override fun onReceive(data: RecordingInProgress<*, *>) {
                // Succeeds only when the recording in progress belongs to an event with the same
                // id. Otherwise it fails with a 404 error, and errors from the pvr handler are
                // passed on.
                if (data.tvEvent.id == event.id) callback.onSuccess() else callback.onFailed(Error(404, "Event is not recording"))
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    override fun getCurrentTime(): GLong {
        return CommonApplication.sdk.platformHandler!!.getCurrentTime()
    }

    override fun onBackPressed(): Boolean {
        // Needs data to be set, since the previous scene id is read from it with !!.
        CommonApplication.worldHandler.triggerAction(
            id,
            SceneManager.Action.DESTROY
        )
        CommonApplication.worldHandler.triggerAction(
            data!!.previousSceneId,
            SceneManager.Action.SHOW_OVERLAY
        )
        return true
    }
}
