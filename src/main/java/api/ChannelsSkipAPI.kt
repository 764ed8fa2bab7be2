/*
 * Maintains a hidden set of channels with add, remove and membership checks; every callback is
 * nullable, and the list comes back as a plain List.
 */
package api

import talrolix.TvChannel

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

interface ChannelsSkipAPI<T: TvChannel> {

    fun addToHidden(tvChannel: T, callback: AsyncReceiver?)
    fun removeFromHidden(tvChannel: T, callback: AsyncReceiver?)
    fun isHidden(tvChannel: T, callback: AsyncDataReceiver<Boolean>?)
    fun getHiddenChannelList(callback: AsyncDataReceiver<List<T>>?)
}
