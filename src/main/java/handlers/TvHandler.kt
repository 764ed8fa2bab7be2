/*
 * Keeps an in-memory list of TV channels loaded from a data provider and turns channel navigation
 * requests (a given channel, a position, next or previous, next or previous within a category)
 * into playback requests sent over the InformationBus. Each switch first submits a
 * PlayerPlaybackRequestEvent. In the paths handled here, currentChannelIndex is updated and stored
 * in prefs under ACTIVE_CHANNEL_TAG only after that request succeeds, and only then is the caller
 * told. currentChannelIndex is the state shared by all navigation methods, and getActiveChannel
 * and startInitialPlayback restore it from prefs. setup must have filled channelList before
 * navigation can find any channel.
 */
package handlers

import api.HandlerAPI
import api.TvAPI

import talrolix.AudioTrack
import talrolix.Error
import talrolix.PlayableItem
import talrolix.PlayableItemType
import talrolix.SubtitleTrack
import talrolix.TvChannel

import data_type.GList

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import utils.information_bus.InformationBus
import utils.information_bus.events.CurrentTimeEvent
import utils.information_bus.events.PlayerPlaybackRequestEvent
import utils.information_bus.events.PrefsGetRequestEvent
import utils.information_bus.events.PrefsStoreRequestEvent

open class TvHandler<T : TvChannel>(dataProvider: DataProvider<*>) :
    BaseHandler(dataProvider), HandlerAPI, TvAPI<T> {
    /**
     * Filled only by setup and emptied by dispose. Every other method reads it by position, and
     * currentChannelIndex is a position in it.
     */
    val channelList = GList<T>()
    /**
     * Written after a playback request succeeds and when the stored value is read back from prefs.
     * Relative navigation (next, previous, by category) starts from it.
     */
    internal var currentChannelIndex = 0

    companion object {
        const val MAX_RECENT_CHANNELS_COUNT = 5
    }

    /**
     * Callers must pass a non-null callback, because every result path dereferences it with !!.
     * The target index is captured before the request, so the value committed later is the one
     * requested.
     */
    override fun changeChannel(channel: T, callback: AsyncReceiver?) {
        val desiredChannelIndex = channel.index
        val playableItem = PlayableItem(PlayableItemType.TV_CHANNEL, channel)
        InformationBus.submitEvent(
            PlayerPlaybackRequestEvent(
                playableItem,
                object : AsyncReceiver {
                    override fun onSuccess() {
                        // Committed only after the player accepted the item, so a failed playback
                        // leaves the previous channel index in place.
                        currentChannelIndex = desiredChannelIndex
                        // Persisted so that getActiveChannel and startInitialPlayback can restore
                        // the same channel later.
                        InformationBus.submitEvent(
                            PrefsStoreRequestEvent(
                                PrefsHandler.ACTIVE_CHANNEL_TAG,
                                currentChannelIndex,
                                object : AsyncReceiver {
                                    override fun onSuccess() {
                                        callback!!.onSuccess()
                                        setRecentChannel(channel.index)
                                    }

                                    // If storing fails, the caller gets a failure even though
                                    // playback already switched and currentChannelIndex was
                                    // already updated.
                                    override fun onFailed(error: Error?) {
                                        callback!!.onFailed(error)
                                    }
                                }
                            )
                        )
                    }

                    override fun onFailed(error: Error?) {
                        callback!!.onFailed(error)
                    }
                }
            )
        )
    }

    override fun changeChannelByIndex(index: Int, callback: AsyncReceiver?) {
        // The range is the valid positions, for example size 3 gives 0..2. Index 3, any negative
        // index, or any index on an empty list goes to the error at the else branch.
        if (index in 0..(channelList.size() - 1)) {
            var tempIndex = 0
            var tempChannel: TvChannel? = null
            // Walks the whole list to find the element at the given position. The loop does not
            // stop early, so it always visits every channel.
            for (tvChannel in channelList.value) {
                if (tempIndex == index) {
                    tempChannel = tvChannel
                }
                tempIndex++
            }
            val playableItem = PlayableItem(PlayableItemType.TV_CHANNEL, tempChannel!!)
            InformationBus.submitEvent(
                PlayerPlaybackRequestEvent(
                    playableItem,
                    object : AsyncReceiver {
                        override fun onSuccess() {
                            currentChannelIndex = index
                            InformationBus.submitEvent(
                                PrefsStoreRequestEvent(
                                    PrefsHandler.ACTIVE_CHANNEL_TAG,
                                    currentChannelIndex,
                                    object : AsyncReceiver {
                                        override fun onSuccess() {
                                            callback!!.onSuccess()
                                            // Reuses the captured counter to find the channel now
                                            // at currentChannelIndex. Its channel.index, not the
                                            // list position, is passed to setRecentChannel.
                                            tempIndex = 0
                                            var recentChannel: TvChannel? = null
                                            for (tvChannel in channelList.value) {
                                                if (tempIndex == currentChannelIndex) {
                                                    recentChannel = tvChannel
                                                }
                                                tempIndex++
                                            }
                                            setRecentChannel(recentChannel!!.index)
                                        }

                                        override fun onFailed(error: Error?) {
                                            callback!!.onFailed(error)
                                        }
                                    }
                                )
                            )
                        }

                        override fun onFailed(error: Error?) {
                            callback!!.onFailed(error)
                        }
                    }
                )
            )
        } else {
            // This out-of-range case reports code 500, while the empty-list cases in the other
            // methods report 404.
            callback!!.onFailed(Error(500, "There is no channel with this index"))
        }
    }

    override fun nextChannel(callback: AsyncReceiver?) {
        // Wraps forward. With 4 channels, current 1 gives 2 and current 3 gives 0.
        val desiredChannelIndex =
            if (currentChannelIndex >= channelList.size() - 1) 0 else currentChannelIndex + 1
        // A null from get ends the call with a 404 failure and sends no playback request.
        val playableItem = PlayableItem(PlayableItemType.TV_CHANNEL, channelList.get(desiredChannelIndex) ?: return callback!!.onFailed(Error(404, "Channel list is empty.")))
        // Success handling is given to ChannelChangeReceiver, along with this handler, the target
        // position and the caller's callback. Nothing is committed here.
        InformationBus.submitEvent(
            PlayerPlaybackRequestEvent(
                playableItem,
                ChannelChangeReceiver(
                    this@TvHandler,
                    desiredChannelIndex,
                    callback
                )
            )
        )
    }

    override fun nextChannelByCategory(categoryId: Int, callback: AsyncReceiver?) {
        // The playing channel is used as the anchor and is matched by id, not by position.
        val currentActiveChannel: TvChannel = channelList.get(currentChannelIndex) ?: return callback!!.onFailed(Error(404, "Channel list is empty."))
        val filteredChannels = GList<TvChannel>()
        for (channel in channelList.value) {
            // Every channel must have non-null categoryIds. A channel is added once for each
            // matching id in its categoryIds.
            for (tempCategoryId in channel.categoryIds!!.value) {
                if (tempCategoryId == categoryId) {
                    filteredChannels.add(channel)
                }
            }
        }
        var nextChannelFilteredIndex = 0
        // Holds the target position in channelList and is handed to NextChannelByCategoryReceiver.
        // It stays 0 if no id matches.
        val nextChannelAllIndex = AtomicReference<Int?>(0)
        var index = 0
        // Example: with filtered [A, B, C] and B playing, the index becomes 2 (C). With C playing
        // it becomes 3 and wraps to 0 below. If the playing channel is not in the category, the
        // index stays 0, so the first channel of the category is chosen.
        for (filteredChannel in filteredChannels.value) {
            if (filteredChannel.id == currentActiveChannel.id) {
                nextChannelFilteredIndex = index + 1
            }
            index++
        }
        // Wrap around to the first channel of the category
        if (nextChannelFilteredIndex > filteredChannels.size() - 1) {
            nextChannelFilteredIndex = 0
        }
        // A null from get, for example when the category has no channels, ends the call with a 404
        // that names the category.
        val nextChannel: TvChannel = filteredChannels.get(nextChannelFilteredIndex) ?: return callback!!.onFailed(Error(404, "No channel in category $categoryId."))
        index = 0
        // Maps the chosen channel back from its filtered position to its position in the full list
        // by id.
        for (tvChannel in channelList.value) {
            if (nextChannel.id == tvChannel.id) {
                nextChannelAllIndex.set(index)
            }
            index++
        }
        val playableItem = PlayableItem(PlayableItemType.TV_CHANNEL, channelList.get(nextChannelAllIndex.get()!!)!!)
        InformationBus.submitEvent(
            PlayerPlaybackRequestEvent(
                playableItem,
                NextChannelByCategoryReceiver(
                    this@TvHandler,
                    nextChannelAllIndex,
                    callback
                )
            )
        )
    }

    override fun previousChannelByCategory(categoryId: Int, callback: AsyncReceiver?) {
        val currentActiveChannel = channelList.get(currentChannelIndex) ?: return callback!!.onFailed(Error(404, "Channel list is empty."))
        val filteredChannels = GList<TvChannel>()
        for (channel in channelList.value) {
            for (tempCategoryId in channel.categoryIds!!.value) {
                if (tempCategoryId == categoryId) {
                    filteredChannels.add(channel)
                }
            }
        }
        var previousChannelFilteredIndex = 0
        // Holds the target position in channelList for PreviousChannelByCategoryReceiver. It stays
        // 0 if no id matches.
        val previousChannelAllIndex = AtomicReference<Int?>(0)
        var index = 0
        // Example: with filtered [A, B, C] and A playing, the index becomes -1 and wraps to 2 (C).
        // With C playing it gives 1 (B). If the playing channel is not in the category, the index
        // stays 0.
        for (filteredChannel in filteredChannels.value) {
            if (filteredChannel.id == currentActiveChannel.id) {
                previousChannelFilteredIndex = index - 1
            }
            index++
        }
        // Wrap around to the last channel of the category
        if (previousChannelFilteredIndex < 0) {
            previousChannelFilteredIndex = filteredChannels.size() - 1
        }
        val previousChannel = filteredChannels.get(previousChannelFilteredIndex) ?: return callback!!.onFailed(Error(404, "No channel in category $categoryId."))
        index = 0
        for (tvChannel in channelList.value) {
            if (previousChannel.id == tvChannel.id) {
                previousChannelAllIndex.set(index)
            }
            index++
        }
        val playableItem = PlayableItem(PlayableItemType.TV_CHANNEL, channelList.get(previousChannelAllIndex.get()!!)!!)

        InformationBus.submitEvent(
            PlayerPlaybackRequestEvent(playableItem,
                PreviousChannelByCategoryReceiver(this@TvHandler, previousChannelAllIndex, callback)
            )
        )
    }

    override fun previousChannel(callback: AsyncReceiver?) {
        // Wraps backward. With 4 channels, current 0 gives 3 and current 2 gives 1.
        val desiredChannelIndex =
            if (currentChannelIndex <= 0) channelList.size() - 1 else currentChannelIndex - 1
        val playableItem = PlayableItem(PlayableItemType.TV_CHANNEL, channelList.get(desiredChannelIndex) ?: return callback!!.onFailed(Error(404, "Channel list is empty.")))

        InformationBus.submitEvent(
            PlayerPlaybackRequestEvent(
                playableItem,
                PreviousChannelReceiver(
                    this@TvHandler,
                    desiredChannelIndex,
                    callback
                )
            )
        )
    }

    /**
     * The in-memory index is sent as the default for the prefs lookup. The restored value replaces
     * currentChannelIndex before the channel is resolved.
     */
    override fun getActiveChannel(callback: AsyncDataReceiver<T>?) {
        if (callback != null && channelList.value.isNotEmpty()) {
            InformationBus.submitEvent(
                PrefsGetRequestEvent(
                    PrefsHandler.ACTIVE_CHANNEL_TAG,
                    currentChannelIndex,
                    object : AsyncDataReceiver<Any?> {
                        override fun onReceive(data: Any?) {
                            // A non-Int stored value is ignored, and the in-memory index is kept.
                            if (data is Int) {
                                currentChannelIndex = data
                            }
                            // A stored index beyond the current list, for example 7 with 5
                            // channels, is reset to 0.
                            if (currentChannelIndex >= channelList.size()) {
                                currentChannelIndex = 0
                            }
                            var tempIndex = 0
                            var activeChannel: TvChannel? = null
                            for (tvChannel in channelList.value) {
                                if (tempIndex == currentChannelIndex) {
                                    activeChannel = tvChannel
                                }
                                tempIndex++
                            }
                            if (activeChannel != null) {
                                callback.onReceive(activeChannel as T)
                            } else {
                                callback.onFailed(Error(404, "Active channel not found."))
                            }
                        }

                        override fun onFailed(error: Error?) {
                            callback.onFailed(error)
                        }
                    }
                )
            )
        } else {
            // With a null callback nothing is reported. With an empty list the callback gets a
            // 404.
            callback?.onFailed(Error(404, "Channel list is empty."))
        }
    }

    override fun setup() {
        // The request runs asynchronously, and dataProvider must be non-null when setup is called.
        dataProvider!!.getDataAsync(DataProvider.DataType.TV_CHANNEL, object : AsyncDataReceiver<GList<T>> {
            override fun onReceive(data: GList<T>) {
                // The list is replaced, not merged. A channel is dropped only when its name, id
                // and index all equal those of one already added.
                channelList.clear()
                for (channel in data.value) {
                    var isExisting = false
                    for (existingChannel in channelList.value) {
                        if (existingChannel.name == channel.name && existingChannel.id == channel.id &&
                                existingChannel.index == channel.index) {
                            isExisting = true
                        }
                    }
                    if (!isExisting) {
                        channelList.add(channel)
                    }
                }
                // The notifier starts only after the list is fully rebuilt. It is launched in
                // GlobalScope, so its coroutine is not tied to this handler's lifetime.
                GlobalScope.launch(block = ChannelsLoadedNotifier())
            }

            // On failure the list keeps whatever it held before, because it is cleared only on a
            // successful receive.
            override fun onFailed(error: Error?) {
            }
        })
    }

    override fun getAudioTracks(
        tvChannel: T, callback: AsyncDataReceiver<GList<AudioTrack>>?) {
        // Tracks come straight from the channel object. Both the callback and the channel's
        // audioTracks must be non-null.
        callback!!.onReceive(tvChannel.audioTracks!!)
    }

    override fun getSubtitleTracks(tvChannel: T, callback: AsyncDataReceiver<GList<SubtitleTrack>>?) {
        callback!!.onReceive(tvChannel.subtitleTracks!!)
    }

    /**
     * Returns the first channel with that id, or null if none matches. This is a synchronous read
     * of the current list.
     */
    fun getChannelById(channelId: Int): T? {
        for (tvChannel in channelList.value) {
            if (tvChannel.id == channelId) {
                return tvChannel
            }
        }
        return null
    }

    /**
     * Only the list is emptied. currentChannelIndex keeps its value until it is reset or restored
     * later.
     */
    override fun dispose() {
        channelList.clear()
    }

    /**
     * Restores the saved position and then plays it through changeChannelByIndex, so that call's
     * success path stores the index again and sends the recent-channel event.
     */
    fun startInitialPlayback(callback: AsyncReceiver?) {
        if (channelList.value.isNotEmpty()) {
            InformationBus.submitEvent(
                PrefsGetRequestEvent(
                    PrefsHandler.ACTIVE_CHANNEL_TAG,
                    currentChannelIndex,
                    object : AsyncDataReceiver<Any?> {
                        override fun onReceive(data: Any?) {
                            if (data is Int) {
                                currentChannelIndex = data
                            }
                            // A stored index past the end, for example 5 with 5 channels, falls
                            // back to 0.
                            if (currentChannelIndex > channelList.size() - 1) {
                                currentChannelIndex = 0
                            }
                            changeChannelByIndex(
                                currentChannelIndex,
                                callback
                            )
                        }

                        override fun onFailed(error: Error?) {
                            callback?.onFailed(error)
                        }
                    }
                )
            )
        } else {
            callback?.onFailed(Error(404, "Empty channel list."))
        }
    }

    fun getChannelListAsync(callback: AsyncDataReceiver<GList<T>?>) {
        // Passes the channelList object itself, so the receiver sees any later rebuild by setup or
        // clearing by dispose.
        callback.onReceive(channelList)
    }

    fun getChannelByIndex(index: Int): T? {
        // Out-of-range indices, including negatives, give null instead of reaching get.
        return if (index < channelList.size() && index >= 0) {
            channelList.get(index)
        } else null
    }

    fun setRecentChannel(channelIndex: Int) {
        // The channel index is wrapped in a RecentChannelReceiver, which is given the current time
        // through a CurrentTimeEvent.
        InformationBus.submitEvent(CurrentTimeEvent(RecentChannelReceiver(channelIndex)))
    }
}
