/*
 * Records one channel in the recent-channels preference in two chained bus requests. The received
 * time is held first. A get request then reads the stored map, and its callback builds the updated
 * map and sends it back in a store request. A failed get, a failed store or a failed time lookup
 * ends the update with nothing reported.
 */
package handlers

import talrolix.Error

import data_type.GLong
import data_type.GMap

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import utils.information_bus.InformationBus
import utils.information_bus.events.PrefsGetRequestEvent
import utils.information_bus.events.PrefsStoreRequestEvent

@Suppress("UNCHECKED_CAST")
class RecentChannelReceiver internal constructor(private val channelIndex: Int) : AsyncDataReceiver<GLong> {

    // Stamps the channel with the current time in the recent channels kept in the preferences
    // (channel index -> time, oldest first, at most MAX_RECENT_CHANNELS_COUNT)
    override fun onReceive(data: GLong) {
        // Kept under its own name because the inner callback's parameter, also named data, would
        // hide it.
        val currentTime = data
        InformationBus.submitEvent(
            PrefsGetRequestEvent(
                PrefsHandler.prefsRecentChannels,
                null,
                object : AsyncDataReceiver<Any?> {
                    override fun onReceive(data: Any?) {
                        // A new map is filled here, so a missing or non-map stored value starts
                        // from an empty map.
                        val recentChannels = GMap<Int, GLong>()
                        // The stored map is taken to hold Int channel indexes mapped to GLong
                        // times; the cast is not checked.
                        if (data is GMap<*, *>) recentChannels.putAll(data as GMap<Int, GLong>)
                        // Adding a key that is already present replaces its time, so each channel
                        // appears once.
                        recentChannels.add(channelIndex, currentTime)
                        // Drops the key at position 0 until the map fits the limit. For example, a
                        // map holding one entry more than the limit loses just its first key.
                        while (recentChannels.size() > TvHandler.MAX_RECENT_CHANNELS_COUNT) {
                            recentChannels.remove(recentChannels.keys.getElement(0)!!)
                        }
                        InformationBus.submitEvent(
                            PrefsStoreRequestEvent(
                                PrefsHandler.prefsRecentChannels,
                                recentChannels,
                                object : AsyncReceiver {
                                    override fun onSuccess() {
                                    }

                                    override fun onFailed(error: Error?) {
                                    }
                                }
                            )
                        )
                    }

                    override fun onFailed(error: Error?) {
                    }
                }
            )
        )
    }

    override fun onFailed(error: Error?) {
    }
}
