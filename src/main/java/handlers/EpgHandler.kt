/*
 * Answers program guide queries (event counts, event lists, single events and the event airing
 * now) by asking the shared data provider for TV_EVENT data and relaying the outcome to the
 * caller's AsyncDataReceiver. Most methods wrap the caller's callback in an anonymous receiver
 * that forwards success and failure unchanged, while single-item lookups turn a null item into a
 * 404 error. The current-event queries chain two asynchronous steps: they first fetch the
 * channel's event list, then submit a CurrentTimeEvent on the InformationBus and scan the list
 * against the time it returns. An EpgEventListener is registered on the bus at construction and
 * unregistered in dispose.
 */
package handlers

import api.EpgAPI
import api.HandlerAPI
import talrolix.Error
import talrolix.TvChannel
import talrolix.TvEvent
import data_type.GList
import data_type.GLong
import handlers.DataProvider.DataType
import handlers.handler_listeners.EpgEventListener
import listeners.AsyncDataReceiver
import utils.information_bus.InformationBus
import utils.information_bus.events.CurrentTimeEvent

/**
 * T is the channel type and K an event tied to that channel type. Every query reads dataProvider
 * with !!, so calling any of them while the provider is null throws NullPointerException instead
 * of reaching the callback.
 */
open class EpgHandler<T : TvChannel, K : TvEvent<T>>(dataProvider: DataProvider<*>) : BaseHandler(dataProvider), HandlerAPI,
    EpgAPI<T, K> {

    /**
     * Built with a reference to this handler and registered in init; dispose unregisters whatever
     * instance the field holds at the time it runs.
     */
    protected var eventListener: EpgEventListener<T, K> = EpgEventListener(this)

    init {
        InformationBus.registerEventListener(eventListener)
    }

    override fun setup() {
        TODO("Not yet implemented")
    }

    /**
     * Removes the bus listener so the bus no longer calls into this handler after disposal.
     */
    override fun dispose() {
        InformationBus.unregisterEventListener(eventListener)
    }

    override fun getEventCountByChannel(tvChannel: T, callback: AsyncDataReceiver<Int>) {
        // The channel goes as a trailing argument to the provider, so the count covers that
        // channel's events rather than all events.
        dataProvider!!.getDataCountAsync(DataType.TV_EVENT, object : AsyncDataReceiver<Int> {
            override fun onReceive(data: Int) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }

        }, tvChannel)
    }

    override fun getEventCount(callback: AsyncDataReceiver<Int>) {
        // Unlike the other queries, this count is fetched synchronously and delivered before the
        // method returns, and onFailed is never called here.
        callback.onReceive(dataProvider!!.getDataCount(DataType.TV_EVENT))
    }

    override fun getEventByChannelAndIndex(tvChannel: T, index: Int, callback: AsyncDataReceiver<K>) {
        dataProvider!!.getDataItemAsync(DataType.TV_EVENT, index, object : AsyncDataReceiver<K> {
            override fun onReceive(data: K) {
                // K is not declared nullable, but a provider can still hand over null; that case
                // is reported as a 404 failure rather than passed on.
                if (data != null) callback.onReceive(data) else callback.onFailed(Error(404, "Event not found."))
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, tvChannel)
    }

    override fun getEvent(index: Int, callback: AsyncDataReceiver<K>) {
        // No channel argument is passed, so the index is resolved over the provider's whole
        // TV_EVENT data.
        dataProvider!!.getDataItemAsync(DataType.TV_EVENT, index, object : AsyncDataReceiver<K> {
            override fun onReceive(data: K) {
                if (data != null) callback.onReceive(data) else callback.onFailed(
                    Error(
                        404,
                        "Event $index not found or null."
                    )
                )
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    override fun getEventListByChannel(tvChannel: T, callback: AsyncDataReceiver<GList<K>>) {
        dataProvider!!.getDataAsync(DataType.TV_EVENT, object : AsyncDataReceiver<GList<K>> {
            override fun onReceive(data: GList<K>) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, tvChannel)
    }

    override fun getEventList(callback: AsyncDataReceiver<GList<K>>) {
        dataProvider!!.getDataAsync(DataType.TV_EVENT, object : AsyncDataReceiver<GList<K>> {
            override fun onReceive(data: GList<K>) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    override fun getEventCountByChannelAndTime(
        tvChannel: T,
        startTime: GLong,
        endTime: GLong,
        callback: AsyncDataReceiver<Int>
    ) {
        // The channel, start and end times are passed together, so the count is limited to that
        // channel within that time window.
        dataProvider!!.getDataCountAsync(DataType.TV_EVENT, object : AsyncDataReceiver<Int> {
            override fun onReceive(data: Int) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, tvChannel, startTime, endTime)
    }

    override fun getEventByChannelTimeAndIndex(
        tvChannel: T,
        startTime: GLong,
        endTime: GLong,
        index: Int,
        callback: AsyncDataReceiver<K>
    ) {
        // The index is taken within the data selected by channel and time window, and a null
        // result produces a 404 whose message carries all four lookup values.
        dataProvider!!.getDataItemAsync(DataType.TV_EVENT, index, object : AsyncDataReceiver<K> {
            override fun onReceive(data: K) {
                if (data != null) callback.onReceive(data) else callback.onFailed(
                    Error(
                        404, "Event " +
                                "$tvChannel $startTime $endTime $index not found or null."
                    )
                )
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, tvChannel, startTime, endTime)
    }

    override fun getEventById(id: Int, callback: AsyncDataReceiver<K>) {
        // Looks the event up by its id instead of its position.
        dataProvider!!.getDataItemByIdAsync(DataType.TV_EVENT, id, object : AsyncDataReceiver<K> {
            override fun onReceive(data: K) {
                if (data != null) callback.onReceive(data) else callback.onFailed(Error(404, "Event not found."))
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    override fun getEventListByChannelAndTime(
        tvChannel: T,
        startTime: GLong,
        endTime: GLong,
        callback: AsyncDataReceiver<GList<K>>
    ) {
        // The result is relayed through a dedicated receiver built around the caller's callback
        // instead of an inline anonymous one.
        dataProvider!!.getDataAsync(
            DataType.TV_EVENT,
            EventListByChannelAndTimeReceiver(callback),
            tvChannel,
            startTime,
            endTime
        )
    }

    override fun getCurrentEventByChannelAndIndexOffset(tvChannel: T, indexOffset: Int, callback: AsyncDataReceiver<K>) {
        // The current time is requested only after the event list arrives, so a list failure skips
        // the time lookup entirely.
        dataProvider!!.getDataAsync(DataType.TV_EVENT, object : AsyncDataReceiver<GList<K>> {
            override fun onReceive(events: GList<K>) {

                // Finds the event running now, then answers with the one indexOffset positions away from it
                InformationBus.submitEvent(
                    CurrentTimeEvent(object : AsyncDataReceiver<GLong> {
                        override fun onReceive(currentTime: GLong) {
                            // Position of the event being checked; it only advances past events
                            // that do not cover the current time.
                            var index = 0
                            for (event in events.value) {
                                // Both bounds are inclusive, so if one event ends at the same time
                                // the next begins, the earlier one in list order is taken.
                                if (event.startDate.value.toLong() <= currentTime.value.toLong() && event.endDate.value.toLong() >= currentTime.value.toLong()) {
                                    // Example: events 10-11, 11-12 and 12-13 with the time at
                                    // 11:30 match at index 1; an offset of 1 returns index 2,
                                    // while an offset of 2 gives 3, which is outside 0 until 3 and
                                    // fails.
                                    if (index + indexOffset in 0 until events.size()) {
                                        callback.onReceive(events.get(index + indexOffset)!!)
                                    } else {
                                        callback.onFailed(
                                            Error(
                                                404,
                                                "Next event not found for " + tvChannel.name
                                            )
                                        )
                                    }
                                    // Stops after the first covering event so the callback gets
                                    // exactly one answer.
                                    return
                                }
                                index++
                            }
                            // Reached only when no event covers the current time, including when
                            // the list is empty.
                            callback.onFailed(
                                Error(
                                    404,
                                    "Next event not found for " + tvChannel.name
                                )
                            )
                        }

                        override fun onFailed(error: Error?) {
                            callback.onFailed(error)
                        }
                    })
                )
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, tvChannel)
    }

    override fun getCurrentEvent(tvChannel: T, callback: AsyncDataReceiver<K>) {
        dataProvider!!.getDataAsync(DataType.TV_EVENT, object : AsyncDataReceiver<GList<K>> {
            override fun onReceive(events: GList<K>) {

                // Asks the bus for the current time and reports the first event covering it
                InformationBus.submitEvent(
                    CurrentTimeEvent(object : AsyncDataReceiver<GLong> {
                        override fun onReceive(currentTime: GLong) {
                            // Keeps the first match as the answer; later events that also cover
                            // the time are skipped, so the callback fires once.
                            var isFound = false
                            for (event in events.value) {
                                if (!isFound)
                                    if (event.startDate.value.toLong() <= currentTime.value.toLong() && event.endDate.value.toLong() >= currentTime.value.toLong()) {
                                        callback.onReceive(event)
                                        isFound = true
                                    }
                            }
                            // The failure is sent only after the whole list has been scanned
                            // without a match.
                            if (!isFound)
                                callback.onFailed(
                                    Error(
                                        404,
                                        "Current event not found for " + tvChannel.name
                                    )
                                )
                        }

                        override fun onFailed(error: Error?) {
                            callback.onFailed(error)
                        }
                    })
                )
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, tvChannel)
    }

}
