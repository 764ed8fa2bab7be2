/*
 * Queries channels through callbacks only, with no blocking variants. Each filter (none, category,
 * audio track or subtitle track) has a list, a count and an index lookup, so a caller can take a
 * count and then fetch each index under the same filter.
 */
package api

import talrolix.AudioTrack
import talrolix.EntityCategory
import talrolix.SubtitleTrack
import talrolix.TvChannel

import data_type.GList

import listeners.AsyncDataReceiver

interface ChannelsAPI<T: TvChannel> {
    fun getChannelList(callback: AsyncDataReceiver<GList<T>>)
    /**
     * The callback comes first because the categories are a trailing vararg, and the signature
     * also allows a call with no categories.
     */
    fun getChannelListByCategories(callback: AsyncDataReceiver<GList<T>>, vararg categories: EntityCategory)
    fun getChannelCountByCategories(callback: AsyncDataReceiver<Int>, vararg categories: EntityCategory)
    fun getChannelListByAudioTrack(audioTrack: AudioTrack, callback: AsyncDataReceiver<GList<T>>)
    fun getChannelListBySubtitleTrack(subtitleTrack: SubtitleTrack, callback: AsyncDataReceiver<GList<T>>)
    fun getChannelCount(callback: AsyncDataReceiver<Int>)
    fun getChannelCountByAudioTrack(audioTrack: AudioTrack, callback: AsyncDataReceiver<Int>)
    fun getChannelCountBySubtitleTrack(subtitleTrack: SubtitleTrack, callback: AsyncDataReceiver<Int>)
    fun getChannelByIndex(index: Int, callback: AsyncDataReceiver<T>)
    /**
     * Takes a single category, unlike the list and count methods, which accept several.
     */
    fun getChannelByIndexAndCategory(index: Int, category: EntityCategory, callback: AsyncDataReceiver<T>)
    fun getChannelByIndexAndAudioTrack(index: Int, audioTrack: AudioTrack, callback: AsyncDataReceiver<T>)
    fun getChannelByIndexAndSubtitleTrack(index: Int, subtitleTrack: SubtitleTrack, callback: AsyncDataReceiver<T>)
    fun getChannelById(id: Int, callback: AsyncDataReceiver<T>)

    // TODO: Finish this one
}
