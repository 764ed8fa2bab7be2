/*
 * Turns a click or a long click on a generic entity into an action, chosen by its
 * genericEntityType. A click on a channel, or on an event airing now, tunes through ChannelHelper
 * and then shows the zap banner. A click on a VOD or a series hides the active scene and opens the
 * VOD details scene as an overlay, passing it the hidden scene's id and instance. A long click on
 * a TV event reads the SDK clock, then either starts recording the event on air or schedules a
 * reminder for a later one, unless one already exists. Results and errors go back through the
 * optional callback, so a null callback drops them.
 */
package zenmeBex

import talrolix.Error
import talrolix.GenericEntity
import talrolix.RecordingInProgress
import talrolix.TvEvent
import data_type.GLong
import default_sdk.entities.DefaultScheduledReminder
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver
import unnamed.CommonApplication
import unnamed.CommonWorldHandler
import world.SceneManager

object ItemClickHelper {

    /**
     * For channel and live-event clicks the callback gets the tuned channel, and for VOD and
     * series clicks it gets the clicked item. The other entity types return without calling it.
     */
    fun resolveClickAction(item: GenericEntity, callback: AsyncDataReceiver<Any>?) {
        when (item.genericEntityType) {
            // TV channel
            GenericEntity.TV_CHANNEL -> {
                // Scenes other than the live TV scene are destroyed before the channel change
                // starts, so they are gone even if tuning then fails.
                CommonApplication.worldHandler.destroyOtherExisting(CommonWorldHandler.SceneId.TV_LIVE_SCENE_MANAGER)
                val channel = item as DefaultTvChannel
                ChannelHelper.changeChannel(channel, object: AsyncReceiver{
                    override fun onSuccess() {
                        // The banner appears only after a successful change. On failure the error
                        // is passed on and no banner is shown.
                        ChannelHelper.showZapBanner(channel)
                        callback?.onReceive(channel)
                    }

                    override fun onFailed(error: Error?) {
                        callback?.onFailed(error)
                    }
                })
            }
            // TV event
            GenericEntity.TV_EVENT -> {
                // Whether the event is live depends on the SDK clock, which is read
                // asynchronously. If reading the time fails, the error goes straight to the
                // callback.
                CommonApplication.sdk.timeHandler!!.getCurrentTime(object : AsyncDataReceiver<GLong> {
                    override fun onReceive(currentTime: GLong) {
                        val tvEvent = item as DefaultTvEvent
                        // Both bounds are strict. With start 100, end 200 and now 150, the event's
                        // channel is tuned. With now 100, or now 200 and later, nothing is tuned.
                        if (tvEvent.startDate < currentTime && tvEvent.endDate > currentTime) {
                            CommonApplication.worldHandler.destroyOtherExisting(CommonWorldHandler.SceneId.TV_LIVE_SCENE_MANAGER)
                            ChannelHelper.changeChannel(tvEvent.tvChannel, object: AsyncReceiver{
                                override fun onSuccess() {
                                    ChannelHelper.showZapBanner(tvEvent.tvChannel)
                                    callback?.onReceive(tvEvent.tvChannel)
                                }

                                override fun onFailed(error: Error?) {
                                    callback?.onFailed(error)
                                }
                            })
                        } else if (tvEvent.startDate < currentTime) {
                        }
                    }

                    override fun onFailed(error: Error?) {
                        callback?.onFailed(error)
                    }
                })
            }
            // VOD
            GenericEntity.VOD -> {
                // The active scene is hidden first. Its id and instance then go into the scene
                // data as the previous scene for the details overlay.
                val actionToTrigger = SceneManager.Action.HIDE
                println("$$$$$$$$$$$$$$$$$$$$ CLICK NA VOD  ")
                // getActive() must not be null here, because the !! throws when no scene is
                // active.
                val sceneHandler = CommonApplication.worldHandler.getActive()!!
                CommonApplication.worldHandler.triggerAction(sceneHandler.id, actionToTrigger)
                val vodSceneData =
                    VodDetailsSceneData(
                        sceneHandler.id,
                        sceneHandler.instanceId,
                        item
                    )
                CommonApplication.worldHandler.triggerActionWithData(
                    CommonWorldHandler.SceneId.TV_VOD_DETAILS_SCENE_MANAGER,
                    SceneManager.Action.SHOW_OVERLAY,vodSceneData)
                // The callback is answered with the item at once, without waiting for the overlay.
                callback?.onReceive(item)
            }
            // Series
            GenericEntity.VOD_SERIES -> {
                // Same steps as the VOD branch, except that the scene data is
                // VodSeriesDetailsSceneData.
                val actionToTrigger = SceneManager.Action.HIDE
                val sceneHandler = CommonApplication.worldHandler.getActive()!!
                CommonApplication.worldHandler.triggerAction(sceneHandler.id, actionToTrigger)
                val seriesSceneData =
                    VodSeriesDetailsSceneData(
                        sceneHandler.id,
                        sceneHandler.instanceId,
                        item
                    )
                // A series is a Vod: the VOD details screen shows it with its seasons and episodes
                CommonApplication.worldHandler.triggerActionWithData(
                    CommonWorldHandler.SceneId.TV_VOD_DETAILS_SCENE_MANAGER,
                    SceneManager.Action.SHOW_OVERLAY,seriesSceneData)
                callback?.onReceive(item)
            }
            GenericEntity.RECORDING, GenericEntity.SCHEDULED_RECORDING, GenericEntity.SCHEDULED_REMINDER -> {

            }
            GenericEntity.APP -> {

            }
            else -> {}
        }
    }

    /**
     * Only TV events react to a long click; any other type returns without answering the callback.
     * On success the callback receives a ScheduledEventResponse.
     */
    fun resolveLongClickAction(item: GenericEntity, callback: AsyncDataReceiver<*>?) {
        // isRecording is true when the event was treated as on air. isExists is true when its
        // recording or reminder was already in place, so nothing new was created.
        class ScheduledEventResponse(var isRecording: Boolean, var isExists: Boolean) { }

        fun handleEventScheduling(item: GenericEntity, callback: AsyncDataReceiver<*>?) {
            val tvEvent = item as DefaultTvEvent
            // The unchecked cast lets onReceive accept the local response object.
            val receiver = callback as AsyncDataReceiver<Any>?
            CommonApplication.sdk.timeHandler!!.getCurrentTime(object : AsyncDataReceiver<GLong> {
                override fun onReceive(currentTime: GLong) {
                    // the event on air is recorded, a later one is reminded
                    val isRecording = tvEvent.startDate < currentTime && tvEvent.endDate > currentTime
                    // After the live test, a start before now can only mean the event is over. For
                    // example, start 100, end 200 and now 250 fails with error 400. An event that
                    // has not started yet falls through and becomes a reminder.
                    if (!isRecording && tvEvent.startDate < currentTime) {
                        receiver?.onFailed(Error(400, "Tv event has ended"))
                        return
                    }
                    // existence receives the answer to whether the recording or reminder already
                    // exists. Both lookups below feed into it.
                    val existence = object : AsyncDataReceiver<Boolean> {
                        override fun onReceive(isExists: Boolean) {
                            val scheduled = object : AsyncReceiver {
                                override fun onSuccess() {
                                    receiver?.onReceive(ScheduledEventResponse(isRecording, isExists))
                                }

                                override fun onFailed(error: Error?) {
                                    receiver?.onFailed(error)
                                }
                            }
                            // An existing entry is reported as success straight away, so a
                            // repeated long click creates nothing new.
                            if (isExists) {
                                scheduled.onSuccess()
                            } else if (isRecording) {
                                CommonApplication.sdk.pvrHandler!!.startRecordingByChannelAndEvent(tvEvent.tvChannel, tvEvent, scheduled)
                            } else {
                                val scheduledReminder = DefaultScheduledReminder(tvEvent.id, tvEvent.name, tvEvent.tvChannel, tvEvent)
                                CommonApplication.sdk.schedulerHandler!!.scheduleReminder(scheduledReminder, scheduled)
                            }
                        }

                        // an empty list is answered with a failure: nothing is scheduled
                        override fun onFailed(error: Error?) {
                            onReceive(false)
                        }
                    }
                    if (isRecording) {
                        // For a live event, the recording in progress counts as existing only if
                        // its event id matches. If the lookup fails, this is treated as no
                        // recording, and a new one is started.
                        CommonApplication.sdk.pvrHandler!!.getRecordingInProgress(object : AsyncDataReceiver<RecordingInProgress<*, *>> {
                            override fun onReceive(data: RecordingInProgress<*, *>) {
                                existence.onReceive(data.tvEvent.id == tvEvent.id)
                            }

                            override fun onFailed(error: Error?) {
                                existence.onReceive(false)
                            }
                        })
                    } else {
                        // For a future event, hasScheduledReminder answers existence directly.
                        CommonApplication.sdk.schedulerHandler!!.hasScheduledReminder(tvEvent, existence)
                    }
                }

                override fun onFailed(error: Error?) {
                    receiver?.onFailed(error)
                }
            })
        }

        when (item.genericEntityType) {
            GenericEntity.TV_EVENT -> {
                val tvEvent = item as TvEvent<*>
                // An id of -1 is rejected with error 400 before the clock is read.
                if (tvEvent.id == -1) {
                    callback?.onFailed(Error(400, "Invalid tv event"))
                    return
                }
                handleEventScheduling(item, callback)
            }
        }
    }
}
