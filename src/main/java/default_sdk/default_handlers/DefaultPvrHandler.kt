/*
 * Implements PVR operations by emulating them. Start and stop requests are handed to task objects
 * launched on GlobalScope, and preview start and stop are sent to the player as InformationBus
 * events. Stored recordings are read and written through dataProvider, and a rename is done as a
 * remove followed by an add. Progress is simulated by emulatePvrRecordingInProgress: once a second
 * it publishes a PvrRecordingInProgressEvent, and it asks for a stop when maxRecordedDuration is
 * reached. The loop keeps going only while isLooping is true and the recording is still in
 * recordingsInProgress.
 */
package default_sdk.default_handlers

import talrolix.Error
import talrolix.PlayableItem
import talrolix.PlayableItemType
import talrolix.RecordingInProgress

import data_type.GList
import data_type.GLong

import default_sdk.entities.DefaultRecording
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent

import handlers.DataProvider
import handlers.PvrHandler

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import utils.information_bus.InformationBus
import utils.information_bus.events.CurrentTimeEvent
import utils.information_bus.events.PlayerPlaybackRequestEvent
import utils.information_bus.events.PlayerStopPlaybackEvent
import utils.information_bus.events.PvrRecordingInProgressEvent

class DefaultPvrHandler(dataProvider: DataProvider<*>): PvrHandler<DefaultTvChannel, DefaultTvEvent, DefaultRecording>(dataProvider){
    /**
     * The receiver that starts a recording adds to this list, and the emulation loop checks
     * membership here. getRecordingInProgress reports only the first entry.
     */
    internal val recordingsInProgress = GList<RecordingInProgress<DefaultTvChannel, DefaultTvEvent>>()
    /**
     * The emulation loop reads this flag on every tick. emulatePvrRecordingInProgress sets it and
     * stopEmulatePvrRecording clears it.
     */
    var isLooping = false
    /**
     * One counter shared by every emulated recording. It grows by 1000 each tick, and each new
     * emulation resets it to 0.
     */
    var recordedDuration:GLong = GLong("0")

    override fun setup() {

    }

    override fun dispose() {
        stopEmulatePvrRecording()
    }

    override fun startRecordingByChannel(tvChannel: DefaultTvChannel , callback: AsyncReceiver) {
        println("############ START RECORDING BY CHANNEL ${tvChannel.name}")
        // Returns at once; the task runs in a coroutine and reports through callback from there.
        GlobalScope.launch(block = StartRecordingByChannelTask(this, callback, tvChannel))
    }

    /**
     * Loads the channel's events from dataProvider, then asks the bus for the current time and
     * picks the first event in list order that has not ended. For example, with end dates 100, 200
     * and 300 and a current time of 150, the index is 1.
     */
    internal fun getCurrentTvEvent(tvChannel: DefaultTvChannel, callback: AsyncDataReceiver<DefaultTvEvent>){
        println("############ GET CURRENT TV EVENT FOR ${tvChannel.name}")
        dataProvider!!.getDataAsync(DataProvider.DataType.TV_EVENT, object: AsyncDataReceiver<GList<DefaultTvEvent>>{
            override fun onReceive(events: GList<DefaultTvEvent>) {
                var currentEventIndex = -1
                InformationBus.submitEvent(CurrentTimeEvent(object : AsyncDataReceiver<GLong> {
                    override fun onReceive(currentTime: GLong) {
                        var count = 0
                        println("########## CURRENT TIME ${currentTime.value}")
                        // The current event is the first one that has not ended yet
                        events.value.forEach {
                            // The index == -1 check keeps the first match, so later events that
                            // also end after now never replace it.
                            if (it.endDate.compareTo(currentTime) > 0 && currentEventIndex == -1) {
                                currentEventIndex = count
                            }
                            count++
                        }
                        println("######### CURRENT EVENT INDEX $currentEventIndex ${events.size()}")
                        var currentEvent = events[currentEventIndex]
                        println("######### CURRENT EVENT  $currentEvent")
                        // The get by index can return null, which is reported as a 404 error.
                        if (currentEvent != null) {
                            callback.onReceive(currentEvent)
                        } else {
                            callback.onFailed(Error(404, "Current event not found"))
                        }
                    }

                    override fun onFailed(error: Error?) {
                        callback.onFailed(error)
                    }
                }))

            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, tvChannel)
    }

    override fun startRecordingByChannelAndEvent(tvChannel: DefaultTvChannel, tvEvent: DefaultTvEvent, callback: AsyncReceiver) {
        GlobalScope.launch(block = StartRecordingByChannelAndEventTask(this, callback, tvEvent, tvChannel))
    }

    override fun startRecordingByChannelAndTime(
        tvChannel: DefaultTvChannel,
        startTime: GLong,
        endTime: GLong,
        callback: AsyncReceiver
    ) {
        GlobalScope.launch(block = StartRecordingByChannelAndTimeTask(this, callback, tvChannel, startTime, endTime))
    }

    override fun startRecordingByChannelAndDuration(
        tvChannel: DefaultTvChannel,
        recordingDuration: GLong,
        callback: AsyncReceiver
    ) {
        GlobalScope.launch(block = StartRecordingByChannelAndDurationTask(this, callback, tvChannel, recordingDuration))
    }

    override fun stopRecordingByChannel(tvChannel: DefaultTvChannel, callback: AsyncReceiver) {
        // The task is launched asynchronously; tvChannel is not passed to it.
        GlobalScope.launch(block = StopRecordingByChannelTask(this, callback))
    }

    override fun stopRecordingByChannelAndEvent(
        tvChannel: DefaultTvChannel,
        tvEvent: DefaultTvEvent,
        callback: AsyncReceiver
    ) {
        GlobalScope.launch(block = StopRecordingByChannelAndEventTask(this, callback))
    }

    override fun startPreview(pvrPreview: DefaultRecording, callback: AsyncReceiver) {
        // The recording is wrapped as a TV_PVR_PREVIEW item and sent as a playback request. The
        // player's success or failure is forwarded to callback.
        var playableItem = PlayableItem(PlayableItemType.TV_PVR_PREVIEW, pvrPreview)
        InformationBus.submitEvent(PlayerPlaybackRequestEvent(playableItem, object: AsyncReceiver{
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }))
    }

    override fun stopPreview(pvrPreview: DefaultRecording, callback: AsyncReceiver) {
        // The caller's callback is wrapped in StopPreviewReceiver, which is handed to the player's
        // stop event.
        InformationBus.submitEvent(PlayerStopPlaybackEvent(StopPreviewReceiver(callback)))
    }

    /**
     * With several recordings in progress, only index 0 is reported. An empty list gives a 409
     * error.
     */
    override fun getRecordingInProgress(callback: AsyncDataReceiver<RecordingInProgress<*, *>>) {
        if (recordingsInProgress.size() > 0) {
            callback.onReceive(recordingsInProgress.get(0)!!)
        } else {
            callback.onFailed(Error(409, "Recording is not in progress"))
        }
    }

    override fun getPvrStorageTotalSpace(callback: AsyncDataReceiver<Int>) {
    }

    override fun getPvrStorageFreeSize(callback: AsyncDataReceiver<Int>) {
    }

    override fun formatPvrStorage(callback: AsyncReceiver) {
    }

    override fun removeRecording(recording:DefaultRecording, callback: AsyncReceiver) {
        dataProvider!!.removeDataItemAsync(DataProvider.DataType.RECORDING, recording, object: AsyncReceiver{
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    /**
     * Sets the new name on the given object, then finds the stored item with the same id. Because
     * forEach has no break, the last match wins. That item is removed, and the renamed recording
     * is added only after the removal succeeds. A failure at any stage is forwarded to callback
     * and stops the chain.
     */
    override fun renameRecording(recording:DefaultRecording, name: String, callback: AsyncReceiver) {
        getRecordingList(object: AsyncDataReceiver<GList<DefaultRecording>>{
            override fun onReceive(data: GList<DefaultRecording>) {
                recording.name = name
                var itemToRemove: DefaultRecording? = null
                data.value.forEach {
                    if(it.id == recording.id){
                        itemToRemove = it
                    }
                }
                removeRecording(itemToRemove!!, object : AsyncReceiver{
                    override fun onSuccess() {
                        dataProvider!!.addDataItemAsync(DataProvider.DataType.RECORDING, recording, object: AsyncReceiver{
                            override fun onSuccess() {
                                callback.onSuccess()
                            }

                            override fun onFailed(error: Error?) {
                                callback.onFailed(error)
                            }

                        })
                    }

                    override fun onFailed(error: Error?) {
                        callback.onFailed(error)
                    }

                })
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }

        })

    }

    /**
     * The flag and counter must be reset before the first tick, or a previous run's duration would
     * carry over.
     */
    internal fun emulatePvrRecordingInProgress(recordingInProgress: RecordingInProgress<DefaultTvChannel, DefaultTvEvent>){
        isLooping = true
        recordedDuration = GLong("0")
        loopPvrRecording(recordingInProgress)
    }
    /**
     * Each pass launches a new coroutine and, after the delay, calls itself again, which launches
     * the next one. With maxRecordedDuration 3000, ticks 1000 and 2000 publish progress. Tick 3000
     * publishes the event with currentRecordedDuration still at 2000 and requests a stop.
     */
    private fun loopPvrRecording(recordingInProgress: RecordingInProgress<DefaultTvChannel, DefaultTvEvent>){
        GlobalScope.launch {
            // When isLooping is false the counter does not grow, but the rest of this pass still
            // runs once.
            if(isLooping){
                recordedDuration = recordedDuration + GLong("1000")
            }
            if(recordedDuration.compareTo(recordingInProgress.maxRecordedDuration) >= 0){
                InformationBus.submitEvent(PvrRecordingInProgressEvent(recordingInProgress))
                stopRecordingByChannel(recordingInProgress.tvChannel, object:AsyncReceiver{
                    override fun onSuccess() {
                    }

                    override fun onFailed(error: Error?) {
                    }

                })
            }else{
                // Set only in the branch below the limit, so the final event carries the last
                // value under it.
                recordingInProgress.currentRecordedDuration = recordedDuration
                InformationBus.submitEvent(PvrRecordingInProgressEvent(recordingInProgress))
            }
            delay(1000)
            // Either clearing isLooping or removing the entry from the list ends the chain after
            // this pass.
            if (isLooping && recordingsInProgress.contains(recordingInProgress)) loopPvrRecording(recordingInProgress)
        }

    }
    internal fun stopEmulatePvrRecording(){
        // Only clears the flag; a pass already running finishes, and the next check ends the loop.
        isLooping = false
    }
}
