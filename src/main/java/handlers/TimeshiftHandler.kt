/*
 * Generic timeshift handler for any TvChannel subtype that passes its optional data provider to
 * BaseHandler. It declares the HandlerAPI lifecycle of setup and dispose, and the TimeshiftAPI
 * record, playback, seek and position queries. Each of these reports back through an optional
 * AsyncReceiver or AsyncDataReceiver. Being open, it can be subclassed for a specific channel
 * type.
 */
package handlers

import api.HandlerAPI
import api.TimeshiftAPI

import talrolix.TvChannel

import data_type.GLong

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

/**
 * Timeshift record and playback control; none of the operations is implemented here.
 */

open class TimeshiftHandler<T : TvChannel>(dataProvider: DataProvider<*>?) : BaseHandler(
    dataProvider
), HandlerAPI, TimeshiftAPI<T> {

  override fun setup() {
    TODO("Not yet implemented")
  }

  override fun dispose() {
    TODO("Not yet implemented")
  }

  override fun startTimeshiftRecord(channel: T, callback: AsyncReceiver?) {
    TODO("Not yet implemented")
  }

  override fun stopTimeshiftRecord(channel: T, callback: AsyncReceiver?) {
    TODO("Not yet implemented")
  }

  override fun startTimeshiftPlayback(channel: T, callback: AsyncReceiver?) {
    TODO("Not yet implemented")
  }

  override fun stopTimeshiftPlayback(channel: T, callback: AsyncReceiver?) {
    TODO("Not yet implemented")
  }

  override fun timeshiftSeek(positionMs: GLong, callback: AsyncReceiver?) {
    TODO("Not yet implemented")
  }

  override fun timeshiftSeekWithRelative(
      positionMs: GLong,
      isRelative: Boolean,
      callback: AsyncReceiver?
  ) {
    TODO("Not yet implemented")
  }

  /**
   * The receiver's value type is GLong?, so callers of both position queries must accept a null
   * position.
   */
  override fun getTimeshiftCurrentBufferPosition(callback: AsyncDataReceiver<GLong?>?) {
    TODO("Not yet implemented")
  }

  override fun getTimeshiftCurrentPlayerPosition(callback: AsyncDataReceiver<GLong?>?) {
    TODO("Not yet implemented")
  }

}
