/*
 * Emulates timeshift for the default SDK, with no real recording behind it. Record, stop and seek
 * requests each run on a GlobalScope coroutine through task objects that get this handler.
 * Playback start and the two position queries are answered inline after RESPONSE_DELAY.
 * StartTimeshiftRecordCurrentTimeReceiver appends an entry to timeshiftInProgress and then calls
 * emulateTimeshiftInProgress, which resets the durations and starts a one-second loop. The loop
 * grows the buffered position, grows the watched position while playback is on, and publishes
 * progress on the InformationBus until stopEmulateTimeshift clears isLooping.
 */
package default_sdk.default_handlers

import talrolix.Error
import talrolix.TimeshiftInProgress

import data_type.GList
import data_type.GLong

import default_sdk.entities.DefaultTvChannel

import handlers.DataProvider
import handlers.TimeshiftHandler

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import utils.information_bus.InformationBus
import utils.information_bus.events.PlayerResumePlaybackEvent
import utils.information_bus.events.TimeshiftInProgressEvent

class DefaultTimeshiftHandler(dataProvider: DataProvider<*>) : TimeshiftHandler<DefaultTvChannel>(dataProvider) {
    /**
     * A non-empty list is the precondition for playback start and both position queries; nothing
     * in this class removes entries.
     */
    internal val timeshiftInProgress = GList<TimeshiftInProgress>()
    /**
     * Set by startTimeshiftPlayback and cleared by each new emulation; while true, every loop tick
     * adds 1000 to timeshiftWatchedDuration.
     */
    internal var isTimeshiftInPlayback = false
    private var timeshiftBufferedDuration = GLong("0")
    internal var timeshiftWatchedDuration = GLong("0")
    private var isLooping = false

    override fun setup() { }

    /**
     * Only halts the emulation loop; timeshiftInProgress and both durations keep their current
     * values.
     */
    override fun dispose() {
        stopEmulateTimeshift()
    }

    override fun startTimeshiftRecord(channel: DefaultTvChannel, callback: AsyncReceiver?) {
        GlobalScope.launch(block = StartTimeshiftRecordTask(this, callback, channel))
    }

    override fun stopTimeshiftRecord(channel: DefaultTvChannel, callback: AsyncReceiver?) {
        GlobalScope.launch(block = StopTimeshiftRecordTask(this, callback))
    }

    override fun startTimeshiftPlayback(channel: DefaultTvChannel, callback: AsyncReceiver?) {
        GlobalScope.launch {
            delay(RESPONSE_DELAY)
            if (timeshiftInProgress.size() <= 0) {
                callback!!.onFailed(Error(400, "No timeshift in progress"))
                // cancel only marks the coroutine cancelled and does not stop the code that
                // follows without a suspension point, so the return is what ends the block.
                cancel("No timeshift in progress")
                return@launch
            }

            // The flag is set before the resume is requested and is not reset if the player
            // reports failure.
            isTimeshiftInPlayback = true
            InformationBus.submitEvent(PlayerResumePlaybackEvent(object: AsyncReceiver {
                override fun onSuccess() {
                    callback!!.onSuccess()
                }

                override fun onFailed(error: Error?) {
                    callback!!.onFailed(error)
                }
            }))
        }
    }

    override fun stopTimeshiftPlayback(channel: DefaultTvChannel, callback: AsyncReceiver?) {
        GlobalScope.launch(block = StopTimeshiftPlaybackTask(this, callback))
    }

    override fun timeshiftSeek(positionMs: GLong, callback: AsyncReceiver?) {
        GlobalScope.launch(block = TimeshiftSeekTask(this, callback, positionMs))
    }

    override fun timeshiftSeekWithRelative(positionMs: GLong, isRelative: Boolean, callback: AsyncReceiver?) {
        GlobalScope.launch(block = TimeshiftSeekWithRelativeTask(this, callback, positionMs, isRelative))
    }

    override fun getTimeshiftCurrentBufferPosition(callback: AsyncDataReceiver<GLong?>?) {
        GlobalScope.launch {
            delay(RESPONSE_DELAY)
            if (timeshiftInProgress.size() <= 0) {
                callback!!.onFailed(Error(400, "No timeshift in progress"))
                cancel("No timeshift in progress")
                return@launch
            }

            callback!!.onReceive(timeshiftBufferedDuration)
        }
    }

    override fun getTimeshiftCurrentPlayerPosition(callback: AsyncDataReceiver<GLong?>?) {
        GlobalScope.launch {
            delay(RESPONSE_DELAY)
            if (timeshiftInProgress.size() <= 0) {
                callback!!.onFailed(Error(400, "No timeshift in progress"))
                cancel("No timeshift in progress")
                return@launch
            }

            callback!!.onReceive(timeshiftWatchedDuration)
        }
    }

    /**
     * Zeroing both positions means every new entry's loop starts from 0, and playback stays off
     * until startTimeshiftPlayback is called again.
     */
    internal fun emulateTimeshiftInProgress(timeshiftInProgress: TimeshiftInProgress) {
        isLooping = true
        timeshiftBufferedDuration = GLong("0")
        timeshiftWatchedDuration = GLong("0")
        isTimeshiftInPlayback = false
        loopTimeShift(timeshiftInProgress)
    }

    // Advances the emulated buffer and playback positions once per second until stopped
    private fun loopTimeShift(timeshiftInProgress: TimeshiftInProgress) {
        // Each tick is a new coroutine launched by the previous tick after delay(1000), so
        // isLooping is re-read every second and a stop takes effect at the next tick.
        GlobalScope.launch {
            if (isLooping) {
                timeshiftBufferedDuration = timeshiftBufferedDuration + GLong("1000")
                // Clamps at the entry's maximum: with maxBufferedDuration 4500, the fifth tick
                // yields 5000, which becomes 4500.
                if (timeshiftBufferedDuration >= timeshiftInProgress.maxBufferedDuration) {
                    timeshiftBufferedDuration = timeshiftInProgress.maxBufferedDuration
                }
                if (isTimeshiftInPlayback) {
                    timeshiftWatchedDuration = timeshiftWatchedDuration + GLong("1000")
                }
                timeshiftInProgress.bufferedDuration = timeshiftBufferedDuration
                timeshiftInProgress.watchedDuration = timeshiftWatchedDuration

                InformationBus.submitEvent(TimeshiftInProgressEvent(timeshiftInProgress))
                // Playback has caught up with the buffer: if playback is already on at the first
                // tick, both values are 1000 and a stop is requested at once. The loop keeps
                // running and repeats the request on later ticks, because isLooping is not changed
                // here.
                if (timeshiftWatchedDuration >= timeshiftInProgress.maxBufferedDuration
                        || timeshiftWatchedDuration >= timeshiftBufferedDuration) {
                    stopTimeshiftRecord(timeshiftInProgress.tvChannel as DefaultTvChannel, object: AsyncReceiver {
                        override fun onSuccess() {

                        }

                        override fun onFailed(error: Error?) {

                        }
                    })
                }

                delay(1000)
                loopTimeShift(timeshiftInProgress)
            } else {
                cancel("Loop stopped.")
            }
        }
    }

    internal fun stopEmulateTimeshift() {
        isLooping = false
    }
}
