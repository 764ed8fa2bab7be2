/*
 * Drives a TV player scene. It asks for its scene over the information bus, starts playing the
 * first playable item once the scene is initialized, and turns remote-control actions (play/pause,
 * skip, speed, frame seek, subtitle and audio checks, back) into asynchronous calls on the SDK's
 * player handler. Results come back in callbacks that update shared fields such as isPlaying,
 * videoDuration and focusedFramePosition, and that refresh the scene. resetData puts those fields
 * back to their defaults. triggerAction saves the world's playback state when the scene is shown
 * and puts it back when the scene is destroyed.
 */
package tv

import talrolix.AudioTrack
import talrolix.Error
import talrolix.PlayableItem
import talrolix.PlayableItemType
import talrolix.PlaybackSpeed
import talrolix.PlayerState
import talrolix.SubtitleTrack

import data_type.GList
import data_type.GLong

import default_sdk.entities.DefaultTvChannel

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import zenmeBex.ChannelHelper
import zenmeBex.PlayerZenmeBexClass
import zenmeBex.ProgressBarMetadata

import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonUtils
import unnamed.CommonWorldHandler

import utils.information_bus.Event
import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent

import world.Scene
import world.SceneManager

class TvPlayerSceneManager :
    CommonSceneManager(CommonWorldHandler.SceneId.TV_PLAYER_SCENE_MANAGER),
    TvPlayerSceneListener {

    /**
     * Seconds between frames. Frame index times this value times 1000 gives a seek position in
     * milliseconds, so frame 3 maps to 21000 ms.
     */
    var FRAME_TIME_STEP = 7

    /**
     * Seconds that onNext and onPrevious jump, multiplied by 1000 to get milliseconds.
     */
    var FAST_FORWARD_TIME_STEP = 10

    var FRAMES_POOL_SIZE = 5

    /**
     * Local copy of the player's play state, set from player callbacks. onPlayPause uses it to
     * choose between pause and resume, so it must stay in step with the player.
     */
    var isPlaying = false

    /**
     * Volatile so a write from one thread is seen by others. It is cleared in onSceneInitialized
     * and set in handleBack and on DESTROY.
     */
    @Volatile
    var isDestroyed = false

    /**
     * -1 means no frame is focused.
     */
    var focusedFramePosition = -1

    /**
     * -1 means the duration is unknown. onNext compares it times 1000 with millisecond positions,
     * so it is in seconds, and it only clamps when this value is 0 or more.
     */
    var videoDuration = GLong("-1")

    var lastProgressPosition = 0

    /**
     * The world's playbackState captured on SHOW or SHOW_OVERLAY and written back on DESTROY.
     */
    var previousPlaybackState: Int? = null

    var progressBarMetadata: ProgressBarMetadata? = null

    /**
     * The scene arrives later in onReceive. Until then, and after a failure, scene stays unset,
     * and the methods below that use scene!! depend on it being set.
     */
    override fun createScene() {
        InformationBus.submitEvent(
            CreateSceneRequestEvent(
                this,
                object : AsyncDataReceiver<Scene<*, *>> {
                    override fun onReceive(data: Scene<*, *>) {
                        scene = data
                    }

                    override fun onFailed(error: Error?) {
                    }
                }
            )
        )
    }

    /**
     * Any state other than PLAY counts as not playing. Both the scene and isPlaying are updated
     * from the reply.
     */
    override fun getIsPlaying() {
        CommonApplication.sdk.playerHandler!!.getState(object : AsyncDataReceiver<Int> {
            override fun onReceive(data: Int) {
                println("################## getIsPlaying DATA $data")
                if (data == PlayerState.PLAY) {
                    scene!!.refresh(PlayerZenmeBexClass(true, 1))
                    isPlaying = true
                } else {
                    scene!!.refresh(PlayerZenmeBexClass(false, 0))
                    isPlaying = false
                }
            }

            override fun onFailed(error: Error?) {

            }
        })
    }

    override fun onPlayPause() {
        println("#################### isPlaying $isPlaying CommonApplication.sdk.playerHandler ${CommonApplication.sdk.playerHandler}")
        // Without a player handler the key press does nothing.
        if (CommonApplication.sdk.playerHandler == null) return

        // isPlaying changes only in onSuccess, so a failed pause or resume leaves the flag and the
        // scene as they were.
        if (isPlaying) {
            CommonApplication.sdk.playerHandler!!.pause(object: AsyncReceiver {
                override fun onSuccess() {
                    isPlaying = false
                    scene!!.refresh(PlayerZenmeBexClass(true, 0))
                }

                override fun onFailed(error: Error?) {
                }
            })
        } else {
            CommonApplication.sdk.playerHandler!!.resume(object: AsyncReceiver {
                override fun onSuccess() {
                    isPlaying = true
                    scene!!.refresh(PlayerZenmeBexClass(false, 1))
                }

                override fun onFailed(error: Error?) {
                }
            })
        }
    }

    /**
     * Syncs isPlaying with the player. Any state other than PAUSE, a stopped player included,
     * counts as playing.
     */
    override fun onPause() {
        super.onPause()
        CommonApplication.sdk.playerHandler!!.getState(object : AsyncDataReceiver<Int> {
            override fun onReceive(data: Int) {
                isPlaying = data != PlayerState.PAUSE
            }

            override fun onFailed(error: Error?) {
            }
        })
    }

    /**
     * Same sync as onPause, so the flag is correct after the scene comes back.
     */
    override fun onResume() {
        super.onResume()
        CommonApplication.sdk.playerHandler!!.getState(object : AsyncDataReceiver<Int> {
            override fun onReceive(data: Int) {
                isPlaying = data != PlayerState.PAUSE
            }

            override fun onFailed(error: Error?) {
            }
        })
    }

    /**
     * Nothing is reset unless the stop succeeds.
     */
    override fun onStop() {
        CommonApplication.sdk.playerHandler!!.stop(object: AsyncReceiver {
            override fun onSuccess() {
                // the stopped video keeps its duration for the progress and the next play
                val duration = videoDuration
                resetData()
                videoDuration = duration
            }

            override fun onFailed(error: Error?) {
            }
        })
    }

    private fun fillFramesPool() {
    }

    /**
     * Jumps forward by FAST_FORWARD_TIME_STEP seconds from the current position.
     */
    override fun onNext() {
        CommonApplication.sdk.playerHandler!!.getPosition(object : AsyncDataReceiver<GLong> {
            override fun onReceive(timePosition: GLong) {
                var nextTimePosition = GLong("" + (timePosition.value.toLong() + (FAST_FORWARD_TIME_STEP * 1000)))
                // Clamps to the end only when the duration is known. Example: position 50000 ms
                // gives 60000. With a duration of 55 s this becomes 55000. With -1 it stays 60000.
                if (videoDuration.value.toLong() >= 0 && nextTimePosition.value.toLong() > videoDuration.value.toLong()*1000) {
                    nextTimePosition = GLong("" + 1000*videoDuration.value.toLong())
                }
                val seekTimePosition = nextTimePosition

                CommonApplication.sdk.playerHandler!!.seek(seekTimePosition, false, object : AsyncReceiver {
                    override fun onSuccess() {
                        println("Playback seek to position (millisecond): $seekTimePosition")
                    }

                    override fun onFailed(error: Error?) {
                    }
                })
            }

            override fun onFailed(error: Error?) {
            }
        })
    }

    /**
     * Jumps back by FAST_FORWARD_TIME_STEP seconds and never goes below zero.
     */
    override fun onPrevious() {
        CommonApplication.sdk.playerHandler!!.getPosition(object : AsyncDataReceiver<GLong> {
            override fun onReceive(data: GLong) {
                val prevTimePosition = GLong("" + (data.value.toLong() - (FAST_FORWARD_TIME_STEP * 1000)))
                // Example: position 5000 ms gives -5000, which is clamped to 0.
                val seekTimePosition = if (prevTimePosition < GLong("0")) GLong("0") else prevTimePosition

                CommonApplication.sdk.playerHandler!!.seek(seekTimePosition, false, object : AsyncReceiver {
                    override fun onSuccess() {
                        println("Playback seek to position (millisecond): $seekTimePosition")
                    }

                    override fun onFailed(error: Error?) {
                    }
                })
            }

            override fun onFailed(error: Error?) {
            }
        })
    }

    /**
     * Passes the speed-up result on to callback, so callback must not be null.
     */
    override fun onFastForward(callback: AsyncReceiver?) {
        CommonApplication.sdk.playerHandler!!.speedUp(object: AsyncReceiver {
            override fun onSuccess() {
                callback!!.onSuccess()
            }

            override fun onFailed(error: Error?) {
                callback!!.onFailed(error)
            }
        })
    }

    override fun onRewind(callback: AsyncReceiver?) {
        // TvPlayerRewindReceiver gets the caller's callback and handles the slow-down result.
        CommonApplication.sdk.playerHandler!!.slowDown(TvPlayerRewindReceiver(callback))
    }

    // A VOD can be sped up and slowed down; a live channel cannot
    override fun hasTrickModeSupport() = (data?.getDataByIndex(0) as PlayableItem?)?.itemType != PlayableItemType.TV_CHANNEL

    override fun getPlaybackSpeed(callback: AsyncDataReceiver<Int>) {
        // The raw speed code goes straight to the caller.
        CommonApplication.sdk.playerHandler!!.getSpeed(callback)
    }

    // The factor of the player's speed: FORWARD_X1 is 1, FORWARD_X2 is 2, ..., PAUSE is 0, BACKWARD_X2 is -2, ...
    override fun getPlaybackSpeedFactor(playbackSpeed: PlaybackSpeed?, callback: AsyncDataReceiver<Int>) {
        CommonApplication.sdk.playerHandler!!.getSpeed(object : AsyncDataReceiver<Int> {
            override fun onReceive(data: Int) {
                // A code one above FORWARD_X1 gives 1 shl 1 = 2. A code one below BACKWARD_X1
                // gives -(1 shl 1) = -2. PAUSE gives 0.
                callback.onReceive(
                    if (data > PlaybackSpeed.PAUSE) 1 shl (data - PlaybackSpeed.FORWARD_X1)
                    else if (data < PlaybackSpeed.PAUSE) -(1 shl (PlaybackSpeed.BACKWARD_X1 - data))
                    else 0
                )
            }

            // Speed errors go on to the caller unchanged.
            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    override fun onSettings() {
        // The platform settings screen is opened through the information bus, not by this manager.
        InformationBus.submitEvent(Event(CommonUtils.OPEN_PLATFORM_SETTINGS))
    }

    /**
     * Runs once the scene exists. It clears isDestroyed and starts playing the first item in data.
     * Without a player handler nothing plays.
     */
    override fun onSceneInitialized() {
        this.isDestroyed = false
        println("################# COLLECT DATA PLAYER HANDLER ${CommonApplication.sdk.playerHandler}")
        if (CommonApplication.sdk.playerHandler == null) return

        ChannelHelper.playChannel(
            data!!.getDataByIndex(0) as PlayableItem,
            TvPlayerPlaybackStartReceiver(this)
        )
    }

    override fun onTimeOut() {
    }

    // A frame is taken every FRAME_TIME_STEP seconds
    private fun getFramePosition(time: Int): Int {
        // Integer division rounds down: 20 s gives frame 2, which starts at 14 s.
        return time / FRAME_TIME_STEP
    }

    /**
     * Back is handled only when this scene is the active one, but true is returned either way, so
     * the press is always consumed here.
     */
    override fun onBackPressed(): Boolean {
        val currentSceneManager = CommonApplication.worldHandler.getActive()!!
        if (currentSceneManager.id == id) {
            handleBack()
        }
        return true
    }

    override fun onFrameFocused(position: Int) {
        focusedFramePosition = position
    }

    // Plays from the clicked frame's time
    override fun onFrameClick(position: Int) {
        // The product is computed as an Int before it becomes a GLong. Frame 3 gives 21000 ms.
        val seekTimePosition = GLong("" + position * FRAME_TIME_STEP * 1000)
        CommonApplication.sdk.playerHandler!!.seek(seekTimePosition, false, object : AsyncReceiver {
            override fun onSuccess() {
                println("Playback seek to position (millisecond): $seekTimePosition")
            }

            override fun onFailed(error: Error?) {
            }
        })
    }

    /**
     * Turns the player position into a frame index and shows it. Example: 20500 ms gives 20 s,
     * which gives frame 2.
     */
    override fun requestCurrentFramePosition() {
        CommonApplication.sdk.playerHandler!!.getPosition(object : AsyncDataReceiver<GLong> {
            override fun onReceive(data: GLong) {
                focusedFramePosition = getFramePosition((data.value.toLong() / 1000).toInt())
                scene!!.refresh(focusedFramePosition)
            }

            override fun onFailed(error: Error?) {
            }
        })
    }

    /**
     * Succeeds when the player reports at least one subtitle track, and fails with a 404 error
     * when the list is empty. Player errors go on unchanged.
     */
    override fun isMultipleSubtitlesChannel(tvChannel: DefaultTvChannel?, callback: AsyncReceiver?) {
        CommonApplication.sdk.playerHandler!!.getSubtitleTracks(object : AsyncDataReceiver<GList<SubtitleTrack>> {
            override fun onReceive(data: GList<SubtitleTrack>) {
                if (data.size() > 0){
                    callback!!.onSuccess()
                }else{
                    callback!!.onFailed(Error(404,"No subtitle tracks."))
                }
            }

            override fun onFailed(error: Error?) {
                callback!!.onFailed(error)
            }
        })
    }

    /**
     * Same check as isMultipleSubtitlesChannel, applied to audio tracks.
     */
    override fun isMultipleAudioChannel(tvChannel: DefaultTvChannel?, callback: AsyncReceiver?) {
        CommonApplication.sdk.playerHandler!!.getAudioTracks(object : AsyncDataReceiver<GList<AudioTrack>> {
            override fun onReceive(data: GList<AudioTrack>) {
                if (data.size() > 0){
                    callback!!.onSuccess()
                }else{
                    callback!!.onFailed(Error(404,"No audio tracks."))
                }
            }

            override fun onFailed(error: Error?) {
                callback!!.onFailed(error)
            }
        })
    }

    /**
     * Clears progress and marks the duration unknown before asking the player for it, so onNext
     * does not clamp against a stale duration.
     */
    internal fun startProgress() {
        lastProgressPosition = 0
        videoDuration = GLong("-1")
        CommonApplication.sdk.playerHandler!!.getDuration(TvPlayerDurationReceiver(this))
    }

    /**
     * Leaves isDestroyed, isHandlingBack and previousPlaybackState unchanged. Callers set those
     * themselves.
     */
    internal fun resetData() {
        focusedFramePosition = -1
        lastProgressPosition = 0
        videoDuration = GLong("-1")
        isPlaying = false
    }

    /**
     * null until the first back press, true while handleBack waits for the TV handler, false once
     * the scene is destroyed.
     */
    var isHandlingBack: Boolean? = null

    /**
     * Marks the scene destroyed and clears data before any async work, so callbacks still pending
     * see the defaults.
     */
    internal fun handleBack() {
        this.isHandlingBack = true
        resetData()
        this@TvPlayerSceneManager.isDestroyed = true

        // With no player handler it returns here, and isHandlingBack stays true with the scene not
        // destroyed.
        if (CommonApplication.sdk.playerHandler == null) return

        // Success and failure do the same thing: destroy this scene and show the previous one as
        // an overlay.
        CommonApplication.sdk.tvHandler!!.startInitialPlayback( object: AsyncReceiver {
            override fun onSuccess() {
                CommonApplication.worldHandler.triggerAction(CommonWorldHandler.SceneId.TV_PLAYER_SCENE_MANAGER, SceneManager.Action.DESTROY)
                CommonApplication.worldHandler.triggerAction(data!!.previousSceneId, SceneManager.Action.SHOW_OVERLAY)
                this@TvPlayerSceneManager.isHandlingBack = false
            }

            override fun onFailed(error: Error?) {
                CommonApplication.worldHandler.triggerAction(CommonWorldHandler.SceneId.TV_PLAYER_SCENE_MANAGER, SceneManager.Action.DESTROY)
                CommonApplication.worldHandler.triggerAction(data!!.previousSceneId, SceneManager.Action.SHOW_OVERLAY)
                this@TvPlayerSceneManager.isHandlingBack = false
            }
        } )
    }

    override fun triggerAction(action: Int) {
        // The state is saved before super runs, so the value recorded is the one from before this
        // scene was shown.
        if (action == SceneManager.Action.SHOW || action == SceneManager.Action.SHOW_OVERLAY) {
            previousPlaybackState = CommonApplication.worldHandler.playbackState
        }
        super.triggerAction(action)
        // Restores the saved playback state after super has destroyed the scene, then clears the
        // player fields.
        if (action == SceneManager.Action.DESTROY) {
            this.isHandlingBack = false
            this.isDestroyed = true
            CommonApplication.worldHandler.playbackState = previousPlaybackState
            resetData()
        }
    }
}
