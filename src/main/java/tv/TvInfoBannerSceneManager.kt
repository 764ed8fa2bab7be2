/*
 * Drives the TV info banner. On scene initialization it chains three async calls (channel list,
 * then active channel, then that channel's EPG events) and pushes the events and the channel into
 * the scene. Channel up/down and digit presses move currentIndex through channelsList and reload
 * events for the channel at that index. Next/previous event requests ask the EPG for the event at
 * an offset from the browsed channel's current event, tracked in lastRequestedIndex, which returns
 * to 0 whenever a channel is loaded. The remaining listener methods pass recording, reminder,
 * favorite, lock and track queries to SDK helpers and answer through the caller's callback, where
 * onFailed can mean "no" as well as an error.
 */
package tv

import talrolix.AudioTrack
import talrolix.Error
import talrolix.GenericEntity
import talrolix.PlayableItem
import talrolix.SubtitleTrack
import talrolix.TvChannel
import talrolix.TvEvent

import data_type.GList

import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent

import handlers.EpgHandler
import handlers.TvHandler

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonWorldHandler
import unnamed.GenericItem

import zenmeBex.ChannelHelper
import zenmeBex.ItemClickHelper

import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent

import world.Scene
import world.SceneManager

class TvInfoBannerSceneManager :
    CommonSceneManager(CommonWorldHandler.SceneId.TV_INFO_BANNER_SCENE_MANAGER),
    TvInfoBannerSceneListener {
    /**
     * Position in channelsList of the channel whose events the banner shows; set from the
     * channel's own index field on init and digit press, and stepped with wraparound by up/down.
     */
    private var currentIndex = 0
    /**
     * Offset from the browsed channel's current event to the event last shown; next/previous step
     * from it by one, and it goes back to 0 whenever a channel's events are loaded.
     */
    private var lastRequestedIndex = 0
    /**
     * Cleared and refilled on every load, so the scene always receives one channel's full list
     * rather than an appended one.
     */
    val eventsList: GList<DefaultTvEvent> = GList()
    private var genericItem: GenericItem? = null
    /**
     * Null until the first async channel-list load succeeds; up/down and the event loaders return
     * early while it is null.
     */
    var channelsList: GList<DefaultTvChannel>? = null
    var activeChannel: DefaultTvChannel? = null
    /**
     * Asks the information bus to build the scene and stores it when delivered; a failure is
     * ignored and leaves scene unset for the refresh calls below.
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
                })
        )
    }

    /**
     * Each request starts only inside the previous one's success callback, so the order is fixed
     * as list, active channel, events; any failure ends the chain silently with nothing refreshed.
     */
    override fun onSceneInitialized() {
        val tvHandler: TvHandler<DefaultTvChannel> = CommonApplication.sdk.tvHandler!!
        tvHandler.getChannelListAsync(object : AsyncDataReceiver<GList<DefaultTvChannel>?> {
            override fun onReceive(data: GList<DefaultTvChannel>?) {
                channelsList = data
                val tvHandler: TvHandler<DefaultTvChannel> = CommonApplication.sdk.tvHandler!!
                tvHandler.getActiveChannel(object : AsyncDataReceiver<DefaultTvChannel> {
                    override fun onReceive(data: DefaultTvChannel) {
                        activeChannel = data
                        // Starts up/down navigation from the channel now playing, so the first
                        // channel-up moves to the one after it.
                        currentIndex = data.index
                        // Keeps the channel reachable inside the inner receiver, whose own
                        // parameter named data shadows the outer one.
                        val activeChannel = data
                        val epgHandler: EpgHandler<DefaultTvChannel, DefaultTvEvent> = CommonApplication.sdk.epgHandler!!
                        epgHandler.getEventListByChannel(data, object : AsyncDataReceiver<GList<DefaultTvEvent>> {
                            override fun onReceive(data: GList<DefaultTvEvent>) {
                                eventsList.clear()
                                eventsList.addAll(data)
                                // Events are refreshed before the channel, the same order used in
                                // onNextPreviousChannel.
                                scene!!.refresh(eventsList)
                                scene!!.refresh(activeChannel)
                            }

                            override fun onFailed(error: Error?) {}
                        })
                    }

                    override fun onFailed(error: Error?) {}
                })
            }

            override fun onFailed(error: Error?) {
            }
        })
    }

    /**
     * Steps one event forward from the last shown; for example, after two presses
     * lastRequestedIndex is 2 and this asks for offset 3.
     */
    override fun onNextChannelEvents() {
        onChannelEventByOffset(lastRequestedIndex + 1)
    }

    override fun onPreviousChannelEvents() {
        onChannelEventByOffset(lastRequestedIndex - 1)
    }

    override fun onChannelUpPressed() {
        if (channelsList == null) return
        // Wraps at the end; with 5 channels, index 4 goes to 0.
        if (currentIndex == channelsList!!.value.size - 1) {
            currentIndex = 0
        } else {
            currentIndex++
        }
        onNextPreviousChannel(currentIndex)
    }

    override fun onChannelDownPressed() {
        if (channelsList == null) return
        // Wraps at the start; with 5 channels, index 0 goes to 4.
        if (currentIndex == 0) {
            currentIndex = channelsList!!.value.size - 1
        } else {
            currentIndex--
        }
        onNextPreviousChannel(currentIndex)
    }

    /**
     * Refreshes the scene only when the player's current item is a TV channel; other playable
     * objects are ignored.
     */
    override fun requestCurrentPlayingChannel() {
        CommonApplication.sdk.playerHandler!!.getPlayableItem(object : AsyncDataReceiver<PlayableItem> {
            override fun onReceive(data: PlayableItem) {
                if (data.playableObject is DefaultTvChannel) {
                    scene!!.refresh(data.playableObject)
                }
            }

            override fun onFailed(error: Error?) {}
        })
    }

    override fun onDigitPressed(digit: Int) {
        // Digits are treated as 1-based channel numbers: pressing 3 looks up index 2, and a
        // missing channel ends the call with no action.
        val tvChannel = CommonApplication.sdk.tvHandler!!.getChannelByIndex(digit - 1) ?: return
        // Unlike up/down, which only browse events, this tunes the channel, and the banner updates
        // only after the switch succeeds.
        CommonApplication.sdk.tvHandler!!.changeChannel(tvChannel, object : AsyncReceiver {
            override fun onSuccess() {
                activeChannel = tvChannel
                currentIndex = tvChannel.index
                onNextPreviousChannel(currentIndex)
            }

            override fun onFailed(error: Error?) {}
        })
    }

    /**
     * Casts the item's data to GenericEntity, so a null item or data of another type throws.
     */
    override fun onEventClick(genericItem: GenericItem?) {
        ItemClickHelper.resolveClickAction(genericItem!!.data as GenericEntity, null)
    }

    override fun onEventLongClick(genericItem: GenericItem?) {
        ItemClickHelper.resolveLongClickAction(genericItem!!.data as GenericEntity, null)
    }

    override fun isAlreadyScheduledRecording(
        tvEvent: TvEvent<*>?,
        callback: AsyncDataReceiver<*>?
    ) {
        // The casts narrow the generic arguments to the scheduler's concrete types; the callback
        // receives the Boolean answer directly.
        CommonApplication.sdk.schedulerHandler!!.hasScheduledRecording(tvEvent as DefaultTvEvent, callback as AsyncDataReceiver<Boolean>)
    }

    override fun isAlreadyScheduledReminder(tvEvent: TvEvent<*>?, callback: AsyncDataReceiver<*>?) {
        CommonApplication.sdk.schedulerHandler!!.hasScheduledReminder(tvEvent as DefaultTvEvent, callback as AsyncDataReceiver<Boolean>)
    }

    override fun isFavoriteChannel(tvChannel: TvChannel?, callback: AsyncReceiver?) {
        ChannelHelper.isFavoriteChannel(tvChannel, callback)
    }

    override fun isLockedChannel(tvChannel: TvChannel?, callback: AsyncReceiver?) {
        // onSuccess means locked; onFailed with a 404 error means not locked, so the failure path
        // here is a negative answer rather than an error.
        if ((tvChannel as DefaultTvChannel).isLocked) callback?.onSuccess() else callback?.onFailed(Error(404, "Channel is not locked"))
    }

    override fun isMultipleSubtitlesChannel(tvChannel: TvChannel?, callback: AsyncReceiver?) {
        CommonApplication.sdk.tvHandler!!.getSubtitleTracks(tvChannel as DefaultTvChannel, object : AsyncDataReceiver<GList<SubtitleTrack>> {
            override fun onReceive(data: GList<SubtitleTrack>) {
                // More than one track counts as multiple: 2 tracks gives onSuccess, while 0 or 1
                // gives onFailed with a 404 error.
                if (data.size() > 1) callback?.onSuccess() else callback?.onFailed(Error(404, "Channel has no multiple subtitles"))
            }

            override fun onFailed(error: Error?) {
                // Handler errors go to the same onFailed as the "no" answer, so callers can tell
                // them apart only by the error value.
                callback?.onFailed(error)
            }
        })
    }

    override fun isMultipleAudioChannel(tvChannel: TvChannel?, callback: AsyncReceiver?) {
        CommonApplication.sdk.tvHandler!!.getAudioTracks(tvChannel as DefaultTvChannel, object : AsyncDataReceiver<GList<AudioTrack>> {
            override fun onReceive(data: GList<AudioTrack>) {
                // Same rule as for subtitles: more than one audio track gives onSuccess, otherwise
                // onFailed with a 404 error.
                if (data.size() > 1) callback?.onSuccess() else callback?.onFailed(Error(404, "Channel has no multiple audio tracks"))
            }

            override fun onFailed(error: Error?) {
                callback?.onFailed(error)
            }
        })
    }

    override fun requestActiveChannel(callback: AsyncDataReceiver<TvChannel>?) {
        // The caller's receiver is cast and handed straight to the handler, so the active channel
        // arrives as the SDK's concrete channel type.
        CommonApplication.sdk.tvHandler!!.getActiveChannel(callback as AsyncDataReceiver<DefaultTvChannel>?)
    }

    /**
     * Asks the world handler to destroy this scene and returns true so the back key counts as
     * handled.
     */
    override fun onBackPressed(): Boolean {
        CommonApplication.worldHandler.triggerAction(
            id,
            SceneManager.Action.DESTROY
        )
        return true
    }

    /**
     * Loads events for the channel at channelIndex and refreshes the scene with them and that
     * channel; activeChannel is not changed here, so up/down browsing does not tune.
     */
    private fun onNextPreviousChannel(channelIndex: Int) {
        if (channelsList == null) return
        val tvChannel = channelsList!![channelIndex]
        // Reset before the fetch, so next/previous start again from the new channel's current
        // event even if loading fails.
        lastRequestedIndex = 0
        val epgHandler: EpgHandler<DefaultTvChannel, DefaultTvEvent> = CommonApplication.sdk.epgHandler!!
        epgHandler.getEventListByChannel(tvChannel!!, object : AsyncDataReceiver<GList<DefaultTvEvent>> {
            override fun onReceive(data: GList<DefaultTvEvent>) {
                eventsList.clear()
                eventsList.addAll(data)
                scene!!.refresh(eventsList)
                scene!!.refresh(tvChannel)
            }

            override fun onFailed(error: Error?) {

            }
        })
    }

    // Shows the event indexOffset positions away from the current event of the browsed channel
    private fun onChannelEventByOffset(indexOffset: Int) {
        if (channelsList == null) return
        val epgHandler: EpgHandler<DefaultTvChannel, DefaultTvEvent> = CommonApplication.sdk.epgHandler!!
        // The offset is measured from the current event of channelsList[currentIndex], the browsed
        // channel, which after up/down differs from the tuned one.
        epgHandler.getCurrentEventByChannelAndIndexOffset(channelsList!![currentIndex]!!, indexOffset, object : AsyncDataReceiver<DefaultTvEvent> {
            override fun onReceive(data: DefaultTvEvent) {
                // Updated only on success, so a failed request leaves the offset unchanged and the
                // next press asks for the same step again.
                lastRequestedIndex = indexOffset
                scene!!.refresh(data)
            }

            override fun onFailed(error: Error?) {}
        })
    }

    /**
     * Runs at construction, so the flag is set before any scene request is made.
     */
    init {
        isScreenFlowSecured = false
    }
}
