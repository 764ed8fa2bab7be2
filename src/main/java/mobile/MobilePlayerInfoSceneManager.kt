/*
 * Backs the player info overlay. On initialization it asks the player for its state and playable
 * item, and refreshes the scene with the playing flag and item type as those replies arrive. It
 * also refreshes the scene at once with the PlayerItem from scene data, the stored volume and the
 * first data item. isPlaybackActive decides whether play/pause pauses or resumes, and it changes
 * only when the player confirms. Volume and mute live in preferences, while position, duration and
 * seek go straight to the player handler.
 */
package mobile

import talrolix.Error
import talrolix.PlayableItem
import talrolix.PlayableItemType
import talrolix.PlayerState
import data_type.GLong
import listeners.AsyncDataReceiver
import handlers.PrefsHandler
import listeners.AsyncReceiver
import mobile.entities.PlayerItem
import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonUtils
import unnamed.CommonWorldHandler
import utils.information_bus.Event
import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent
import utils.information_bus.events.VolumeChangedEvent
import world.Scene
import world.SceneData
import world.SceneManager

class MobilePlayerInfoSceneManager : CommonSceneManager(CommonWorldHandler.SceneId.MOBILE_PLAYER_INFO_SCENE_MANAGER),
    MobilePlayerInfoSceneListener {
    /**
     * Set true on PLAY and false on PAUSE; any other state keeps the previous value, which starts
     * false.
     */
    private var isPlaybackActive = false
    /**
     * True for VOD, TRAILER and VOD_EPISODE items and false for any other type; internal, so
     * readable across the module.
     */
    internal var isVod = false

    init {
        isScreenFlowSecured = false
    }

    override fun onSceneInitialized() {
        // Both player queries reply asynchronously, so their refreshes may land before or after
        // the direct refreshes below.
        CommonApplication.sdk.playerHandler!!.getState(object : AsyncDataReceiver<Int> {
            override fun onReceive(status: Int) {
                println("#################### PLAYER STATUS $status")
                if (status == PlayerState.PLAY) {
                    this@MobilePlayerInfoSceneManager.isPlaybackActive = true
                } else if (status == PlayerState.PAUSE) {
                    this@MobilePlayerInfoSceneManager.isPlaybackActive = false
                }
                // Throws if no scene has been stored by the time the state arrives.
                this@MobilePlayerInfoSceneManager.scene!!
                    .refresh(this@MobilePlayerInfoSceneManager.isPlaybackActive)
            }

            override fun onFailed(error: Error?) {
                //does nothing
            }
        })
        CommonApplication.sdk.playerHandler!!.getPlayableItem(object : AsyncDataReceiver<PlayableItem> {
            override fun onReceive(playableItem: PlayableItem) {
                this@MobilePlayerInfoSceneManager
                    .isVod = playableItem.itemType == PlayableItemType.VOD
                        || playableItem.itemType == PlayableItemType.TRAILER
                        || playableItem.itemType == PlayableItemType.VOD_EPISODE

                this@MobilePlayerInfoSceneManager.scene!!.refresh(playableItem.itemType)
            }

            override fun onFailed(error: Error?) {
                //does nothing
            }
        })

        println("#################### PLAYER ITEM " + data!!.getDataByIndex(0))
        // The first data item is passed on only if it is a PlayerItem; otherwise this refresh is
        // skipped.
        if (data!!.getDataByIndex(0) is PlayerItem) {
            this@MobilePlayerInfoSceneManager.scene!!.refresh(data!!.getDataByIndex(0))
        }

        // Volume comes from preferences and defaults to 0 when none is stored.
        scene!!.refresh(getCurrentPlayerVolume())

        scene?.refresh(data!!.firstData)
    }

    override fun createScene() {
        InformationBus.submitEvent(CreateSceneRequestEvent(this,
            object : AsyncDataReceiver<Scene<*, *>> {
                override fun onReceive(data: Scene<*, *>) {
                    this@MobilePlayerInfoSceneManager.scene = data
                }

                override fun onFailed(error: Error?) {
                }
            }))
    }

    /**
     * Back destroys only this overlay's own scene ID.
     */
    public override fun onBackPressed(): Boolean {
        CommonApplication.worldHandler.triggerAction(
            this.id,
            SceneManager.Action.DESTROY
        )
        return true
    }

    /**
     * A tap on the main layout closes the overlay the same way back does.
     */
    override fun onMainLayoutClicked() {
        this.onBackPressed()
    }

    override fun onSettingClicked() {
        // Settings are opened by posting an OPEN_PLATFORM_SETTINGS event rather than by showing a
        // scene here.
        InformationBus.submitEvent(Event(CommonUtils.OPEN_PLATFORM_SETTINGS))
    }

    override fun onPlayListClicked() {
        ///receive current tvchannel scene data
        if (this.data is SceneData) {
            var dataCopy: SceneData? = null
            // The cast requires the first data item to be a PlayerItem and throws otherwise; with
            // no tvChannel, nothing happens.
            val playerItem: PlayerItem = (data as SceneData).getDataByIndex(0) as PlayerItem
            if (playerItem.tvChannel != null) {
                // The channel list receives this scene's id and instance id together with the
                // current channel.
                dataCopy = SceneData(this.id, this.instanceId, playerItem.tvChannel, null)
                // the channels to pick the next one from; the channel plays on meanwhile
                CommonApplication.worldHandler.destroyOtherExisting(CommonWorldHandler.SceneId.MOBILE_CHANNEL_LIST_SCENE_MANAGER)
                CommonApplication.worldHandler.triggerActionWithData(
                    CommonWorldHandler.SceneId.MOBILE_CHANNEL_LIST_SCENE_MANAGER, SceneManager.Action.SHOW, dataCopy)
            }
        }
    }

    override fun onCastClicked() {
    }

    override fun onPausePlayClicked() {
        // Pause when playing and resume otherwise. The flag flips only in onSuccess; on failure,
        // the scene is refreshed with the unchanged flag.
        if (isPlaybackActive) {
            CommonApplication.sdk.playerHandler!!.pause(object : AsyncReceiver {
                override fun onSuccess() {
                    this@MobilePlayerInfoSceneManager.isPlaybackActive = false
                    scene!!.refresh(isPlaybackActive)
                }

                override fun onFailed(error: Error?) {
                    scene!!.refresh(isPlaybackActive)
                }
            })
        } else {
            CommonApplication.sdk.playerHandler!!.resume(object : AsyncReceiver {
                override fun onSuccess() {
                    this@MobilePlayerInfoSceneManager.isPlaybackActive = true
                    scene!!.refresh(isPlaybackActive)
                }

                override fun onFailed(error: Error?) {
                    scene!!.refresh(isPlaybackActive)
                }
            })
        }
    }

    override fun getCurrentPlayerVolume(): Int {
        // The stored value is cast to Int, so a non-Int entry throws.
        return CommonApplication.sdk.prefsHandler!!.getValue(PrefsHandler.VOLUME, 0) as Int
    }

    override fun setPlayerVolume(volume: Int) {
        // The value is stored first and then announced with VolumeChangedEvent, so a listener
        // reading preferences on the event sees the new value.
        CommonApplication.sdk.prefsHandler!!.storeValue(PrefsHandler.VOLUME, volume)
        InformationBus.submitEvent(VolumeChangedEvent(volume))
    }

    override fun setPlayerMute(mute: Boolean?) {
        // A null mute throws before anything is stored.
        CommonApplication.sdk.prefsHandler!!.storeValue(PrefsHandler.VOLUME_MUTED, mute!!)
    }

    override val isPlayerMuted: Boolean
        get() = CommonApplication.sdk.prefsHandler!!.getValue(PrefsHandler.VOLUME_MUTED, false) as Boolean

    override fun getPlayerCurrentPosition(callback: AsyncDataReceiver<GLong>) {
        // Success and error are passed to the caller unchanged.
        CommonApplication.sdk.playerHandler!!.getPosition(object : AsyncDataReceiver<GLong> {
            override fun onReceive(data: GLong) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    override fun getPlayerDuration(callback: AsyncDataReceiver<GLong>) {
        CommonApplication.sdk.playerHandler!!.getDuration(object : AsyncDataReceiver<GLong> {
            override fun onReceive(data: GLong) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    override fun seek(position: GLong) {
        // The seek outcome is ignored in both branches, so callers learn nothing of a failed seek.
        CommonApplication.sdk.playerHandler!!.seek(position, false, object : AsyncReceiver {
            override fun onSuccess() {
            }

            override fun onFailed(error: Error?) {
            }
        })
    }
}
