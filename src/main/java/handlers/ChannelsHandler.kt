/*
 * Answers TV channel queries by passing each request to the inherited data provider with the
 * TV_CHANNEL data type and relaying the answer through the caller's AsyncDataReceiver. Count and
 * list requests hand the provider's result straight through. Index, id and category lookups fetch
 * a channel list and pick the match inside a wrapper callback. Every wrapper forwards provider
 * failures unchanged and reports a missing match as an Error with code 404. dataProvider must be
 * non-null before any call, since each method dereferences it with !!.
 */
package handlers

import api.ChannelsAPI
import api.HandlerAPI

import talrolix.AudioTrack
import talrolix.EntityCategory
import talrolix.Error
import talrolix.SubtitleTrack
import talrolix.TvChannel

import data_type.GList

import listeners.AsyncDataReceiver

/**
 * Generic over the channel subtype so that callers get their own TvChannel type back, and every
 * result or failure reaches them only through the callback they pass in.
 */
open class ChannelsHandler<T : TvChannel>(dataProvider: DataProvider<*>) : BaseHandler(dataProvider), HandlerAPI, ChannelsAPI<T> {
    override fun getChannelCount(callback: AsyncDataReceiver<Int>) {
        dataProvider!!.getDataCountAsync(DataProvider.DataType.TV_CHANNEL, object : AsyncDataReceiver<Int> {
            override fun onReceive(data: Int) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    /**
     * The categories are spread into the provider's vararg exactly as given, so a call with no
     * categories passes none on.
     */
    override fun getChannelCountByCategories(callback: AsyncDataReceiver<Int>, vararg categories: EntityCategory) {
        dataProvider!!.getDataCountAsync(DataProvider.DataType.TV_CHANNEL, object : AsyncDataReceiver<Int> {
            override fun onReceive(data: Int) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, *categories)
    }

    override fun getChannelByIndex(index: Int, callback: AsyncDataReceiver<T>) {
        dataProvider!!.getDataItemAsync(DataProvider.DataType.TV_CHANNEL, index, object : AsyncDataReceiver<T> {
            override fun onReceive(data: T) {
                // A null item from the provider becomes a 404 failure naming the index, so the
                // caller's onReceive is never handed null.
                if (data != null) callback.onReceive(data) else callback.onFailed(Error(404, "Channel $index not found or null."))
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    override fun getChannelByIndexAndCategory(index: Int, category: EntityCategory, callback: AsyncDataReceiver<T>) {
        dataProvider!!.getDataAsync(DataProvider.DataType.TV_CHANNEL, object : AsyncDataReceiver<GList<T>> {
            override fun onReceive(data: GList<T>) {
                // The channel at the index among those that belong to the category
                var result: T? = null
                // The counter advances once for each matching category entry, not once for each
                // channel. Example: with channels A [1], B [2] and C [1, 3], category id 1 and
                // index 1, A takes position 0 and C takes position 1, so the result is C.
                var categoryIndex = 0
                for (tvChannel in data.value) {
                    // Each channel's categoryIds must be non-null, or the !! throws inside this
                    // callback. Because && short-circuits, the post-increment runs only when the
                    // category id matches, and it compares the value held before the increment.
                    for (tvCategory in tvChannel.categoryIds!!.value) if (tvCategory == category.id && categoryIndex++ == index) result = tvChannel
                }
                // A negative index, an index past the last match, or an empty list all leave
                // result null and end in the 404.
                if (result != null) callback.onReceive(result) else callback.onFailed(Error(404, "Channel not found."))
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    override fun getChannelList(callback: AsyncDataReceiver<GList<T>>) {
        dataProvider!!.getDataAsync(DataProvider.DataType.TV_CHANNEL, object : AsyncDataReceiver<GList<T>> {
            override fun onReceive(data: GList<T>) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    /**
     * The audio track goes to the provider as an extra argument, and whatever list comes back is
     * relayed unchanged.
     */
    override fun getChannelListByAudioTrack(audioTrack: AudioTrack, callback: AsyncDataReceiver<GList<T>>) {
        dataProvider!!.getDataAsync(DataProvider.DataType.TV_CHANNEL, object : AsyncDataReceiver<GList<T>> {
            override fun onReceive(data: GList<T>) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, audioTrack)
    }

    override fun getChannelListByCategories(callback: AsyncDataReceiver<GList<T>>, vararg categories: EntityCategory) {
        dataProvider!!.getDataAsync(DataProvider.DataType.TV_CHANNEL, object : AsyncDataReceiver<GList<T>> {
            override fun onReceive(data: GList<T>) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, *categories)
    }

    /**
     * Works like the audio-track variant, with the subtitle track passed to the provider instead.
     */
    override fun getChannelListBySubtitleTrack(subtitleTrack: SubtitleTrack, callback: AsyncDataReceiver<GList<T>>) {
        dataProvider!!.getDataAsync(DataProvider.DataType.TV_CHANNEL, object : AsyncDataReceiver<GList<T>> {
            override fun onReceive(data: GList<T>) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, subtitleTrack)
    }

    override fun getChannelCountByAudioTrack(audioTrack: AudioTrack, callback: AsyncDataReceiver<Int>) {
        // Reports the size of the list returned for the audio track, so an empty list gives 0
        // rather than a failure.
        dataProvider!!.getDataAsync(DataProvider.DataType.TV_CHANNEL, object : AsyncDataReceiver<GList<T>> {
            override fun onReceive(data: GList<T>) {
                val mData = data.value
                callback.onReceive(mData.size)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, audioTrack)
    }

    override fun getChannelCountBySubtitleTrack(subtitleTrack: SubtitleTrack, callback: AsyncDataReceiver<Int>) {
        dataProvider!!.getDataAsync(DataProvider.DataType.TV_CHANNEL, object : AsyncDataReceiver<GList<T>> {
            override fun onReceive(data: GList<T>) {
                val mData = data.value
                callback.onReceive(mData.size)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, subtitleTrack)
    }

    /**
     * index counts within the list the provider returns for this audio track, not within the full
     * channel list.
     */
    override fun getChannelByIndexAndAudioTrack(index: Int, audioTrack: AudioTrack, callback: AsyncDataReceiver<T>) {
        dataProvider!!.getDataAsync(DataProvider.DataType.TV_CHANNEL, object : AsyncDataReceiver<GList<T>> {
            override fun onReceive(data: GList<T>) {
                val mData = data.value
                // getOrNull turns a negative or out-of-range index, or a null entry, into a 404
                // instead of an exception.
                if (mData.getOrNull(index) != null) callback.onReceive(mData[index]) else callback.onFailed(Error(404, "Channel not found."))
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, audioTrack)
    }

    /**
     * Works like the audio-track lookup, with the index counting within the list returned for the
     * subtitle track.
     */
    override fun getChannelByIndexAndSubtitleTrack(index: Int, subtitleTrack: SubtitleTrack, callback: AsyncDataReceiver<T>) {
        dataProvider!!.getDataAsync(DataProvider.DataType.TV_CHANNEL, object : AsyncDataReceiver<GList<T>> {
            override fun onReceive(data: GList<T>) {
                val mData = data.value
                if (mData.getOrNull(index) != null) callback.onReceive(mData[index]) else callback.onFailed(Error(404, "Channel not found."))
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, subtitleTrack)
    }

    override fun getChannelById(id: Int, callback: AsyncDataReceiver<T>) {
        dataProvider!!.getDataAsync(DataProvider.DataType.TV_CHANNEL, object : AsyncDataReceiver<GList<T>> {
            override fun onReceive(data: GList<T>) {
                // Returns at the first channel whose id matches, so if ids repeat, the one
                // earliest in list order wins.
                for (item in data.value) if (item.id == id) {
                    callback.onReceive(item)
                    return
                }
                // Reached only when no channel matches, which includes an empty list.
                callback.onFailed(Error(404, "Channel not found."))
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    override fun setup() {
        TODO("Not yet implemented")
    }

    override fun dispose() {
        TODO("Not yet implemented")
    }
}
