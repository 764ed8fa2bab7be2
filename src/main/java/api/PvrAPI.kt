/*
 * Drives recording: starting it for a channel, optionally tied to an event, a start and end time
 * or a duration, and stopping it by channel or event. It also previews recordings and manages the
 * stored list and the storage space. Every result comes back through a non-null callback.
 */
package api

import talrolix.Recording
import talrolix.RecordingInProgress
import talrolix.TvChannel
import talrolix.TvEvent

import data_type.GList
import data_type.GLong

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

interface PvrAPI<R: Recording<*, *, *>, T: TvChannel, K: TvEvent<T>> {
    // TODO: Write these function according to API documentation!
    // TODO: Define recording data type
    fun startRecordingByChannel(tvChannel: T, callback: AsyncReceiver)
    fun startRecordingByChannelAndEvent(tvChannel: T, tvEvent: K, callback: AsyncReceiver)
    fun startRecordingByChannelAndTime(tvChannel: T, startTime: GLong, endTime: GLong, callback: AsyncReceiver)
    fun startRecordingByChannelAndDuration(tvChannel: T, recordingDuration: GLong, callback: AsyncReceiver)
    fun stopRecordingByChannel(tvChannel: T, callback: AsyncReceiver)
    fun stopRecordingByChannelAndEvent(tvChannel: T, tvEvent: K, callback: AsyncReceiver)
    fun startPreview(recording: R, callback: AsyncReceiver)
    fun stopPreview(recording: R, callback: AsyncReceiver)
    /**
     * Delivers a separate in-progress type instead of the recording type used elsewhere.
     */
    fun getRecordingInProgress(callback: AsyncDataReceiver<RecordingInProgress<*, *>>)
    fun getRecordingList(callback: AsyncDataReceiver<GList<R>>)
    fun getRecordingsCount(callback: AsyncDataReceiver<Int>)
    /**
     * Index-based lookup that pairs with getRecordingsCount.
     */
    fun getRecording(i: Int, callback: AsyncDataReceiver<R>)
    /**
     * Storage sizes arrive as Int, not as GLong like the time values.
     */
    fun getPvrStorageTotalSpace(callback: AsyncDataReceiver<Int>)
    fun getPvrStorageFreeSize(callback: AsyncDataReceiver<Int>)
    fun formatPvrStorage(callback: AsyncReceiver)

    fun removeRecording(recording: R, callback: AsyncReceiver)
    fun renameRecording(recording: R, name: String,callback: AsyncReceiver)
}
