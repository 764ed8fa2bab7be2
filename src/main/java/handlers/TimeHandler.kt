/*
 * Singleton that serves time data through callbacks. The zone list and the current zone come from
 * its fields, and the current time comes from a PlatformTimeRequestEvent on the InformationBus. A
 * zone change is published as a TimeChangedEvent. setup registers its bus listener and dispose
 * removes it.
 */
package handlers

import api.HandlerAPI
import api.TimeAPI

import talrolix.Error
import talrolix.TimeZone

import data_type.GList
import data_type.GLong

import handlers.handler_listeners.TimeHandlerEventListener

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import utils.information_bus.InformationBus
import utils.information_bus.events.PlatformTimeRequestEvent
import utils.information_bus.events.TimeChangedEvent

/**
 * Provides access to the current time, the time zones and an optional custom date.
 */

object TimeHandler : HandlerAPI, TimeAPI {
  var timeZoneList = GList<TimeZone>()
  private var eventListener: TimeHandlerEventListener? = null
  /**
   * Each stays -1 until setCustomDate stores a date.
   */
  var customYear: Int = -1
  var customMonth: Int = -1
  var customDay: Int = -1
  /**
   * Becomes true in setCustomDate and is never cleared in this object; every getCurrentTime
   * request carries its value.
   */
  var isCustomDate: Boolean = false
  private const val TIME_HANDLER_ERROR_CODE = 100
  /**
   * Null until setTimeZone runs; getTimeZone dereferences it with !!, so a zone must be set first.
   */
  var currentTimeZone: TimeZone? = null

  override fun getTimeZoneList(callback: AsyncDataReceiver<GList<TimeZone>>) {
    callback.onReceive(timeZoneList)
  }

  override fun getTimeZone(callback: AsyncDataReceiver<TimeZone>) {
    callback.onReceive(currentTimeZone!!)
  }

  override fun setTimeZone(timeZone: TimeZone, callback: AsyncReceiver) {
    currentTimeZone = timeZone
    currentTimeZone!!.getTime(object : AsyncDataReceiver<GLong> {
      override fun onFailed(error: Error?) {
      }
      override fun onReceive(data: GLong) {
        InformationBus.submitEvent(
            TimeChangedEvent(data)
        )
      }
    })
    // Success is reported at once, before getTime answers, so the TimeChangedEvent may arrive
    // later.
    callback.onSuccess()
  }

  override fun getCurrentTime(callback: AsyncDataReceiver<GLong>) {
    InformationBus.submitEvent(PlatformTimeRequestEvent(object : AsyncDataReceiver<GLong> {
      // Passes the bus listener's result to the caller unchanged, and does the same for failures
      // below.
      override fun onReceive(data: GLong) {
        callback.onReceive(data)
      }

      override fun onFailed(error: Error?) {
        callback.onFailed(error)
      }

    },
        isCustomDate))
  }
  fun setCustomDate(customYear: Int, customMonth: Int, customDay: Int) {
    this.customYear = customYear
    this.customMonth = customMonth
    this.customDay = customDay
    this.isCustomDate = true
  }

  override fun setup() {
    eventListener =
        TimeHandlerEventListener()
    InformationBus.registerEventListener(eventListener!!)
  }

  /**
   * Unregisters the event listener from the information bus.
   */
  override fun dispose() {
    // The null check makes dispose do nothing when setup has not run or dispose was already
    // called.
    if (eventListener != null) {
      InformationBus.unregisterEventListener(eventListener!!)
      eventListener = null
    }
  }

}
