package handlers

import api.HandlerAPI
import api.SchedulerAPI

import talrolix.Error
import talrolix.ScheduledRecording
import talrolix.ScheduledReminder
import talrolix.TvChannel
import talrolix.TvEvent

import data_type.GList
import data_type.GLong

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

/**
 * A handler that handles scheduling of TvEvents along with
 * scheduling of events that needs repeating
 */
open class SchedulerHandler<T : TvChannel, K : TvEvent<T>, S : ScheduledRecording<T, K>, L : ScheduledReminder<T, K>>(dataProvider: DataProvider<*>)
    : BaseHandler(dataProvider), HandlerAPI, SchedulerAPI<K, S, L> {

    /**
     * The time in milliseconds before starting a TvEvent when to
     * start scheduling it
     * Defaults to 5 Minutes
     */
    var scheduledEventThresholdTime = GLong((5 * 60 * 1000).toString())

    /**
     * Schedule a scheduledRecording
     *
     * @param scheduledRecording A scheduledRecording to be recorded
     * @param callback An Async Receiver to receive callbacks
     */
    override fun scheduleRecording(scheduledRecording: S, callback: AsyncReceiver) {
        // dataProvider is dereferenced with !!, so a handler whose provider is null throws before
        // any callback is called. The wrapper forwards each outcome unchanged, and the error
        // passed on may be null.
        dataProvider!!.addDataItemAsync(
                dataType = DataProvider.DataType.SCHEDULED_RECORDING, dataItem = scheduledRecording, callback = object : AsyncReceiver {
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    /**
     * Schedule a scheduledRecording by either repeating it based on a given boolean
     *
     * @param scheduledRecording A scheduledRecording to be recorded
     * @param isRepeating A boolean to indicate if the scheduledRecording should repeat
     * @param callback An AsyncReceiver to receive callbacks
     */
    override fun scheduleRecordingWithRepeating(scheduledRecording: S, isRepeating: Boolean, callback: AsyncReceiver) {
        // isRepeating goes to the provider as the trailing argument. The handler keeps no repeat
        // state of its own.
        dataProvider!!.addDataItemAsync(
                dataType = DataProvider.DataType.SCHEDULED_RECORDING, dataItem = scheduledRecording, callback = object : AsyncReceiver {
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, isRepeating)
    }

    /**
     * Remove a scheduled scheduledRecording
     *
     * @param scheduledRecording A scheduledRecording to be removed
     * @param callback An AsyncReceiver to receive callbacks
     */
    override fun removeScheduledRecording(scheduledRecording: S, callback: AsyncReceiver) {
        // Which stored item matches scheduledRecording, and what happens when none does, is
        // decided by the provider.
        dataProvider!!.removeDataItemAsync(
                dataType = DataProvider.DataType.SCHEDULED_RECORDING, dataItem = scheduledRecording, callback = object : AsyncReceiver {
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })

    }

    /**
     * Get a list of scheduledRecording that are scheduled to record
     *
     * @param callback An AsyncReceiver to receive callbacks
     */
    override fun getScheduledRecordingsList(callback: AsyncDataReceiver<GList<S>>) {
        // The provider's list is passed on as delivered, so an empty list reaches the caller as an
        // empty list rather than as a failure.
        dataProvider!!.getDataAsync(
                dataType = DataProvider.DataType.SCHEDULED_RECORDING, callback = object : AsyncDataReceiver<GList<S>> {
            override fun onReceive(data: GList<S>) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })

    }

    /**
     * Get the number of scheduledRecording
     *
     * @param callback An AsyncDataReceiver to receive the data
     */
    override fun getScheduledRecordingCount(callback: AsyncDataReceiver<Int>) {
        dataProvider!!.getDataCountAsync(
                dataType = DataProvider.DataType.SCHEDULED_RECORDING,
                callback = object : AsyncDataReceiver<Int> {
                    override fun onReceive(data: Int) {
                        callback.onReceive(data)
                    }

                    override fun onFailed(error: Error?) {
                        callback.onFailed(error)
                    }
                }
        )
    }

    /**
     * Get a scheduledRecording for a given position
     *
     * @param position A number that represents the position of the scheduledRecording
     * @param callback An AsyncDataReceiver to receive the data
     */
    override fun getScheduledRecording(position: Int, callback: AsyncDataReceiver<S>) {
        // position is passed straight through as the provider's index. No range check happens
        // here; an out-of-range index is left to the provider.
        dataProvider!!.getDataItemAsync(dataType = DataProvider.DataType.SCHEDULED_RECORDING,
                index = position, callback = object : AsyncDataReceiver<S> {
            override fun onReceive(data: S) {
                // S is declared non-null, but the provider can still hand back null for a position
                // it has no item at. This turns that into a 404 onFailed, so the caller never
                // receives null through onReceive.
                if (data == null) {
                    callback.onFailed(Error(404, "Scheduled recording $position not found or null."))
                } else {
                    callback.onReceive(data)
                }
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }

        })
    }

    /**
     * Schedule a reminder
     *
     * @param scheduledReminder A scheduledReminder to be remind
     * @param callback An Async Receiver to receive callbacks
     */
    override fun scheduleReminder(scheduledReminder: L, callback: AsyncReceiver) {
        // Reminders are stored under SCHEDULED_REMINDER, so they are listed, counted and removed
        // apart from recordings.
        dataProvider!!.addDataItemAsync(
                dataType = DataProvider.DataType.SCHEDULED_REMINDER, dataItem = scheduledReminder, callback = object : AsyncReceiver {
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    /**
     * Schedule a reminder by either repeating it based on a given boolean
     *
     * @param scheduledReminder A scheduledReminder to be remind
     * @param isRepeating A boolean to indicate if the scheduledReminder should repeat
     * @param callback An AsyncReceiver to receive callbacks
     */
    override fun scheduleReminderWithRepeating(scheduledReminder: L, isRepeating: Boolean, callback: AsyncReceiver) {
        dataProvider!!.addDataItemAsync(
                dataType = DataProvider.DataType.SCHEDULED_REMINDER, dataItem = scheduledReminder, callback = object : AsyncReceiver {
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, isRepeating)
    }

    /**
     * Remove a scheduled reminder
     *
     * @param scheduledReminder A scheduledReminder to be removed
     * @param callback An AsyncReceiver to receive callbacks
     */
    override fun removeScheduledReminder(scheduledReminder: L, callback: AsyncReceiver) {
        dataProvider!!.removeDataItemAsync(
                dataType = DataProvider.DataType.SCHEDULED_REMINDER, dataItem = scheduledReminder, callback = object : AsyncReceiver {
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    /**
     * Get a list of scheduledReminder that are scheduled to remind
     *
     * @param callback An AsyncReceiver to receive callbacks
     */
    override fun getScheduledReminderList(callback: AsyncDataReceiver<GList<L>>) {
        dataProvider!!.getDataAsync(dataType = DataProvider.DataType.SCHEDULED_REMINDER, callback = object : AsyncDataReceiver<GList<L>> {
            override fun onReceive(data: GList<L>) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    /**
     * Get the number of scheduledReminder
     *
     * @param callback An AsyncDataReceiver to receive the data
     */
    override fun getScheduledReminderCount(callback: AsyncDataReceiver<Int>) {
        dataProvider!!.getDataCountAsync(
                dataType = DataProvider.DataType.SCHEDULED_REMINDER,
                callback = object : AsyncDataReceiver<Int> {
                    override fun onReceive(data: Int) {
                        callback.onReceive(data)
                    }

                    override fun onFailed(error: Error?) {
                        callback.onFailed(error)
                    }
                }
        )
    }

    /**
     * Get a scheduledReminder for a given position
     *
     * @param position A number that represents the position of the scheduledReminder
     * @param callback An AsyncDataReceiver to receive the data
     */
    override fun getScheduledReminder(position: Int, callback: AsyncDataReceiver<L>) {
        dataProvider!!.getDataItemAsync(dataType = DataProvider.DataType.SCHEDULED_REMINDER, index = position, callback = object : AsyncDataReceiver<L> {
            override fun onReceive(data: L) {
                // Same null-to-404 mapping as getScheduledRecording, with the message naming
                // reminders instead.
                if (data == null) {
                    callback.onFailed(Error(404, "Scheduled reminder $position not found or null."))
                } else {
                    callback.onReceive(data)
                }
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    /**
     * Set the number of milliseconds before starting a TvEvent, enabling scheduledRecording for it is allowed
     *
     * @param thresholdTime A number in milliseconds
     * @param callback An AsyncReceiver to receive callbacks
     */
    override fun setEventThresholdTime(thresholdTime: GLong, callback: AsyncReceiver) {
        // The GLong is stored as given, with no check on its value, and success is reported
        // synchronously on the caller's thread.
        scheduledEventThresholdTime = thresholdTime
        callback.onSuccess()
    }

    /**
     * Get the number of milliseconds before starting a TvEvent, enabling scheduledRecording for it is allowed
     *
     * @param callback An AsyncDataReceiver to receive the data
     */
    override fun getEventThresholdTime(callback: AsyncDataReceiver<String?>) {
        // Delivers the GLong's value as typed String?. The default instance was built from the
        // string "300000", which is 5 * 60 * 1000 milliseconds.
        callback.onReceive(scheduledEventThresholdTime.value)
    }

    /**
     * Check if a TvEvent is already scheduled to remind or not
     *
     * @param tvEvent A TvEvent to check for existence in scheduled events
     * @param callback An AsyncDataReceiver to receive the data
     */
    override fun hasScheduledReminder(tvEvent: K, callback: AsyncDataReceiver<Boolean>) {
        // A reminder counts as already scheduled only when id, startDate and endDate all equal
        // those of tvEvent, so the same id at another time does not match. The first match answers
        // true and returns, so the callback fires once.
        getScheduledReminderList(object : AsyncDataReceiver<GList<L>> {
            override fun onReceive(data: GList<L>) {
                for (entry in data.value) {
                    if (entry.tvEvent.id == tvEvent.id) {
                        if (entry.tvEvent.startDate == tvEvent.startDate) {
                            if (entry.tvEvent.endDate == tvEvent.endDate) {
                                callback.onReceive(true)
                                return
                            }
                        }
                    }
                }
                // Reached only when no entry matched, which includes an empty reminder list.
                callback.onReceive(false)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    /**
     * Check if a TvEvent is already scheduled for scheduledRecording or not
     *
     * @param tvEvent A TvEvent to check for existence in scheduled events
     * @param callback An AsyncDataReceiver to receive the data
     */
    override fun hasScheduledRecording(tvEvent: K, callback: AsyncDataReceiver<Boolean>) {
        // Matches on the same three fields as hasScheduledReminder. Every stored recording must
        // carry a tvEvent here, because the !! below throws on a null one before any answer
        // reaches the callback.
        getScheduledRecordingsList(object : AsyncDataReceiver<GList<S>> {
            override fun onReceive(data: GList<S>) {
                for (entry in data.value) {
                    if (entry.tvEvent!!.id == tvEvent.id) {
                        if (entry.tvEvent!!.startDate == tvEvent.startDate) {
                            if (entry.tvEvent!!.endDate == tvEvent.endDate) {
                                callback.onReceive(true)
                                return
                            }
                        }
                    }
                }
                callback.onReceive(false)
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
