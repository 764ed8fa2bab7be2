package handlers

import api.HandlerAPI
import api.PvrAPI

import talrolix.Error
import talrolix.Recording
import talrolix.RecordingInProgress
import talrolix.TvChannel
import talrolix.TvEvent

import data_type.GList
import data_type.GLong

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

/**
 * Partially implemented [PvrAPI] class; only the recording queries are implemented.
 */
open class PvrHandler<T : TvChannel, K : TvEvent<T>, R : Recording<T, K, *>>(dataProvider: DataProvider<*>) :
    BaseHandler(dataProvider), HandlerAPI, PvrAPI<R, T, K> {

    /**
     * Get a list of recordings currently available.
     *
     * @param callback A receiver object to receive an updated list of the
     * available PVR recordings asynchronously.
     */
    override fun getRecordingList(callback: AsyncDataReceiver<GList<R>>) {

        // A null dataProvider throws NullPointerException here, and the callback is never called.
        dataProvider!!.getDataAsync(DataProvider.DataType.RECORDING, object : AsyncDataReceiver<GList<R>>{
            override fun onReceive(data: GList<R>) {
                // The provider's list is passed on unchanged.
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                // The provider's error is forwarded as is and may be null.
                callback.onFailed(error)
            }
        })
    }

    /**
     * Get the number of recordings currently available.
     *
     * @param callback A receiver object for the number of recordings, provided asynchronously.
     */
    override fun getRecordingsCount(callback: AsyncDataReceiver<Int>) {

        // The provider's count is passed on unchanged, and a provider failure is forwarded to the
        // caller.
        dataProvider!!.getDataCountAsync(DataProvider.DataType.RECORDING, object : AsyncDataReceiver<Int> {
            override fun onReceive(data: Int) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    /**
     * Gets the [Recording] identified by [recordingId].
     *
     * @param recordingId The requested [Recording]'s identifier
     * @param callback A receiver object for the requested recording, provided
     * asynchronously. It fails with a 404 error if the recording is not found.
     */
    override fun getRecording(
        recordingId: Int,
        callback: AsyncDataReceiver<R>
    ) {
        dataProvider!!.getDataItemAsync(DataProvider.DataType.RECORDING, recordingId, object : AsyncDataReceiver<R> {
            override fun onReceive(data: R) {
                // A null item from the provider becomes a 404 failure, so callers receive either a
                // recording or an error.
                if (data != null) {
                    callback.onReceive(data)
                } else {
                    callback.onFailed(Error(404, "Recording $recordingId not found or null."))
                }
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    /**
     * Not implemented
     */
    override fun setup() {
        TODO("Not yet implemented")
    }

    /**
     * Not implemented
     */
    override fun dispose() {
        // Calling dispose also throws NotImplementedError.
        TODO("Not yet implemented")
    }

    /**
     * Not implemented
     */
    override fun startRecordingByChannel(
        tvChannel: T,
        callback: AsyncReceiver
    ) {
        // Like every unimplemented member below, this throws NotImplementedError and never calls
        // the callback.
        TODO("Not yet implemented")
    }

    /**
     * Not implemented
     */
    override fun startRecordingByChannelAndEvent(
        tvChannel: T,
        tvEvent: K,
        callback: AsyncReceiver
    ) {
        TODO("Not yet implemented")
    }

    /**
     * Not implemented
     */
    override fun startRecordingByChannelAndTime(
        tvChannel: T,
        startTime: GLong,
        endTime: GLong,
        callback: AsyncReceiver
    ) {
        TODO("Not yet implemented")
    }

    /**
     * Not implemented
     */
    override fun startRecordingByChannelAndDuration(
        tvChannel: T,
        recordingDuration: GLong,
        callback: AsyncReceiver
    ) {
        TODO("Not yet implemented")
    }

    /**
     * Not implemented
     */
    override fun stopRecordingByChannel(
        tvChannel: T,
        callback: AsyncReceiver
    ) {
        TODO("Not yet implemented")
    }

    /**
     * Not implemented
     */
    override fun stopRecordingByChannelAndEvent(
        tvChannel: T,
        tvEvent: K,
        callback: AsyncReceiver
    ) {
        TODO("Not yet implemented")
    }

    /**
     * Not implemented
     */
    override fun startPreview(
        recording: R,
        callback: AsyncReceiver
    ) {
        TODO("Not yet implemented")
    }

    /**
     * Not implemented
     */
    override fun stopPreview(
        recording: R,
        callback: AsyncReceiver
    ) {
        TODO("Not yet implemented")
    }

    /**
     * Not implemented
     */
    override fun getRecordingInProgress(callback: AsyncDataReceiver<RecordingInProgress<*, *>>) {
        TODO("Not yet implemented")
    }

    /**
     * Not implemented
     */
    override fun getPvrStorageTotalSpace(callback: AsyncDataReceiver<Int>) {
        TODO("Not yet implemented")
    }

    /**
     * Not implemented
     */
    override fun getPvrStorageFreeSize(callback: AsyncDataReceiver<Int>) {
        TODO("Not yet implemented")
    }

    /**
     * Not implemented
     */
    override fun formatPvrStorage(callback: AsyncReceiver) {
        TODO("Not yet implemented")
    }

    /**
     * Not implemented
     */
    override fun removeRecording(
        recording: R,
        callback: AsyncReceiver
    ) {
        TODO("Not yet implemented")
    }

    /**
     * Not implemented
     */
    override fun renameRecording(
        recording: R,
        name: String,
        callback: AsyncReceiver
    ) {
        TODO("Not yet implemented")
    }
}
