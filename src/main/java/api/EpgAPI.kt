/*
 * Serves programme-guide events through callbacks at three scopes: all events, one channel, and
 * one channel within a startTime to endTime window. Each scope has a count, an index lookup and a
 * full list, and an index lookup takes the same filters as its count.
 */
package api

import talrolix.TvChannel
import talrolix.TvEvent

import data_type.GList
import data_type.GLong

import listeners.AsyncDataReceiver

interface EpgAPI<T: TvChannel, K: TvEvent<T>> {
    // TODO: Review! Functions may be missing or need correction!

    fun getEventCount(callback: AsyncDataReceiver<Int>)
    fun getEvent(index: Int, callback: AsyncDataReceiver<K>)
    fun getEventList(callback: AsyncDataReceiver<GList<K>>)

    fun getEventCountByChannel(tvChannel: T, callback: AsyncDataReceiver<Int>)
    fun getEventByChannelAndIndex(tvChannel: T, index: Int, callback: AsyncDataReceiver<K>)
    fun getEventListByChannel(tvChannel: T, callback: AsyncDataReceiver<GList<K>>)

    fun getEventCountByChannelAndTime(tvChannel: T, startTime: GLong, endTime: GLong, callback: AsyncDataReceiver<Int>)
    fun getEventByChannelTimeAndIndex(tvChannel: T, startTime: GLong, endTime: GLong, index: Int, callback: AsyncDataReceiver<K>)
    fun getEventListByChannelAndTime(tvChannel: T, startTime: GLong, endTime: GLong, callback: AsyncDataReceiver<GList<K>>)

    fun getCurrentEvent(tvChannel: T, callback: AsyncDataReceiver<K>)
    /**
     * Takes an offset from the channel's current event instead of an absolute index.
     */
    fun getCurrentEventByChannelAndIndexOffset(tvChannel: T, indexOffset: Int, callback: AsyncDataReceiver<K>)
    fun getEventById(id: Int, callback: AsyncDataReceiver<K>)
}
