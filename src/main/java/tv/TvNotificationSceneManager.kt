package tv

import talrolix.Error
import talrolix.Notification
import talrolix.PlayableItem
import talrolix.RecordingInProgress

import default_sdk.entities.DefaultNotification
import default_sdk.entities.DefaultPredefinedNotification
import default_sdk.entities.DefaultTvChannel

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonWorldHandler

import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent
import utils.information_bus.events.PlatformRunOnUiRequestEvent

import world.Scene
import world.SceneManager

class TvNotificationSceneManager : CommonSceneManager(CommonWorldHandler.SceneId.TV_NOTIFICATION_SCENE_MANAGER), TvNotificationSceneListener {

    /**
     * List order is on-screen order. collectData clears it and onSceneInitialized rebuilds it.
     */
    private val notificationList = ArrayList<DefaultNotification>()
    private var currentPlayingChannel: DefaultTvChannel? = null
    /**
     * Not cleared by collectData, so read state outlasts each rebuild. requestReadStatus matches
     * entries with equals.
     */
    private val readNotifications = ArrayList<Notification>()

    override fun createScene() {
        InformationBus.submitEvent(CreateSceneRequestEvent(this, object : AsyncDataReceiver<Scene<*, *>> {
            override fun onReceive(data: Scene<*, *>) {
                scene = data
            }

            override fun onFailed(error: Error?) {
            }
        }))
    }

    override fun onSceneInitialized() {
        // Runs on the UI thread because it changes notificationList and refreshes the scene.
        InformationBus.submitEvent(PlatformRunOnUiRequestEvent {
            if (CommonApplication.worldHandler.isCurrentlyRecording()) {
                val recordingNotification = DefaultNotification(
                    "Recording",
                    "Navigate right to cancel",
                    0,
                    DefaultPredefinedNotification.NOTIFICATION_CURRENTLY_RECORDING
                )
                // Index 0 keeps the recording entry first.
                notificationList.add(0, recordingNotification)
            }

            // The placeholder is added only when nothing else is listed, so it never appears
            // beside the recording entry.
            if (notificationList.size == 0) {
                val noNewNotification = DefaultNotification(
                    "No new notifications",
                    "",
                    0,
                    DefaultPredefinedNotification.NO_NEW_NOTIFICATIONS
                )
                notificationList.add(noNewNotification)
            }

            // Throws if createScene has not yet delivered a scene.
            scene!!.refresh(notificationList)
        })
    }

    override fun onBackPressed(): Boolean {
        CommonApplication.worldHandler.triggerAction(
            CommonWorldHandler.SceneId.TV_NOTIFICATION_SCENE_MANAGER,
            SceneManager.Action.DESTROY
        )
        // This scene is always destroyed. The previous scene is shown again only when data names
        // it.
        if (data != null) {
            CommonApplication.worldHandler.triggerAction(
                data!!.previousSceneId,
                SceneManager.Action.SHOW
            )
        }
        return true
    }

    override fun onNotificationClicked(position: Int) {
        // Predefined entries are not SDK notifications, so they are neither sent to the SDK nor
        // marked read.
        if (notificationList[position].type != DefaultPredefinedNotification.NOTIFICATION_CURRENTLY_RECORDING
            && notificationList[position].type != DefaultPredefinedNotification.NO_NEW_NOTIFICATIONS) {
            CommonApplication.sdk.notificationHandler!!.readNotification(notificationList[position])
            readNotifications.add(notificationList[position])
        }
    }

    override fun onNotificationDismissed(position: Int) {
        // Dismissing any other entry does nothing.
        if (notificationList[position].type == DefaultPredefinedNotification.NOTIFICATION_CURRENTLY_RECORDING) {
            stopRecording(position)
        }
    }

    override fun requestReadStatus(notification: Notification?): Boolean {
        return readNotifications.contains(notification)
    }

    override fun requestCurrentPlayingChannel() {
        CommonApplication.sdk.playerHandler!!.getPlayableItem(object : AsyncDataReceiver<PlayableItem> {
            override fun onReceive(data: PlayableItem) {
                // Only a live channel refreshes the scene; other playable items are ignored.
                if (data.playableObject is DefaultTvChannel) {
                    scene!!.refresh(data.playableObject)
                }
            }

            override fun onFailed(error: Error?) {}
        })
    }

    override fun collectData(callback: SceneManager.IDataCallback) {
        // Cleared before the async query. The callback fires on both outcomes so the scene flow
        // always continues.
        notificationList.clear()
        // The world is recording while the SDK has a recording in progress
        CommonApplication.sdk.pvrHandler!!.getRecordingInProgress(object : AsyncDataReceiver<RecordingInProgress<*, *>> {
            override fun onReceive(data: RecordingInProgress<*, *>) {
                // The cast throws if the recording's channel is not a DefaultTvChannel.
                CommonApplication.worldHandler.playbackState = CommonWorldHandler.RECORDING
                currentPlayingChannel = data.tvChannel as DefaultTvChannel
                callback.onDataCollected()
            }

            override fun onFailed(error: Error?) {
                // Failure is treated as "no recording". State drops to live only if it was
                // recording.
                if (CommonApplication.worldHandler.isCurrentlyRecording()) {
                    CommonApplication.worldHandler.playbackState = CommonWorldHandler.PLAYBACK_LIVE
                }
                callback.onDataCollected()
            }
        })
    }

    private fun stopRecording(position: Int) {
        // Does nothing unless collectData captured a recording channel.
        if (currentPlayingChannel != null) {
            CommonApplication.sdk.pvrHandler!!.stopRecordingByChannel(currentPlayingChannel!!, object : AsyncReceiver {
                override fun onSuccess() {
                    // The state must be set to live before onSceneInitialized runs, or the
                    // recording entry would be added again. The position is the one taken at
                    // dismissal.
                    CommonApplication.worldHandler.playbackState = CommonWorldHandler.PLAYBACK_LIVE
                    notificationList.removeAt(position)
                    onSceneInitialized()
                }

                override fun onFailed(error: Error?) {}
            })
        }
    }
}
