/*
 * Declares timeshift control: start and stop recording and playback for a channel, seek, and read
 * the buffer and player positions. The positions come back as nullable GLong values, and every
 * callback is nullable.
 */
package api

import talrolix.TvChannel
import data_type.GLong
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

/**
 * T is declared in because channels are only passed into these methods, never returned.
 */
interface TimeshiftAPI<in T : TvChannel> {
    fun startTimeshiftRecord(tvChannel: T, callback: AsyncReceiver?)
    fun stopTimeshiftRecord(tvChannel: T, callback: AsyncReceiver?)
    fun startTimeshiftPlayback(tvChannel: T, callback: AsyncReceiver?)
    fun stopTimeshiftPlayback(tvChannel: T, callback: AsyncReceiver?)
    fun timeshiftSeek(offset: GLong, callback: AsyncReceiver?)
    /**
     * Differs from timeshiftSeek by the extra relative flag, which comes with relativeOffset.
     */
    fun timeshiftSeekWithRelative(relativeOffset: GLong, relative: Boolean, callback: AsyncReceiver?)
    fun getTimeshiftCurrentBufferPosition(callback: AsyncDataReceiver<GLong?>?)
    fun getTimeshiftCurrentPlayerPosition(callback: AsyncDataReceiver<GLong?>?)
}
