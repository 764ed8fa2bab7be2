/*
 * Declares scheduling and removal of recordings and reminders, and checks for whether a TV event
 * already has either. The shared type parameter P binds both scheduled kinds to one event type, so
 * hasScheduledRecording and hasScheduledReminder take that event directly. Every method returns
 * Unit and reports through a non-null callback.
 */
package api

import talrolix.ScheduledRecording
import talrolix.ScheduledReminder
import talrolix.TvEvent
import data_type.GList
import data_type.GLong
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

interface SchedulerAPI<P: TvEvent<*>, T : ScheduledRecording<*, P>, V: ScheduledReminder<*, P>> {
    /* Recordings */
    fun scheduleRecording(scheduledRecording: T, callback: AsyncReceiver)
    /**
     * Same as scheduleRecording, except that it passes isRepeating explicitly.
     */
    fun scheduleRecordingWithRepeating(scheduledRecording: T, isRepeating: Boolean, callback: AsyncReceiver)
    fun removeScheduledRecording(scheduledRecording: T, callback: AsyncReceiver)
    fun getScheduledRecordingsList(callback: AsyncDataReceiver<GList<T>>)
    fun getScheduledRecordingCount(callback: AsyncDataReceiver<Int>)
    fun getScheduledRecording(index: Int, callback: AsyncDataReceiver<T>)

    /* Reminder */
    fun scheduleReminder(scheduledReminder: V, callback: AsyncReceiver)
    /**
     * Same as scheduleReminder, except that it passes isRepeating explicitly.
     */
    fun scheduleReminderWithRepeating(scheduledReminder: V, isRepeating: Boolean, callback: AsyncReceiver)
    fun removeScheduledReminder(scheduledReminder: V, callback: AsyncReceiver)
    fun getScheduledReminderList(callback: AsyncDataReceiver<GList<V>>)
    fun getScheduledReminderCount(callback: AsyncDataReceiver<Int>)
    fun getScheduledReminder(index: Int, callback: AsyncDataReceiver<V>)
    fun setEventThresholdTime(thresholdTime: GLong, callback: AsyncReceiver)
    /**
     * The threshold is read back as a nullable String, not as the GLong that setEventThresholdTime
     * takes, so callers convert it themselves.
     */
    fun getEventThresholdTime(callback: AsyncDataReceiver<String?>)

    /* Find */
    fun hasScheduledReminder(tvEvent: P, callback: AsyncDataReceiver<Boolean>)
    fun hasScheduledRecording(tvEvent: P, callback: AsyncDataReceiver<Boolean>)
}
