/*
 * Request of type PLATFORM_TIME_REQUEST; the payload holds the GLong receiver at index 0 and the
 * isCustomDate flag at index 1.
 */
package utils.information_bus.events

import data_type.GLong

import listeners.AsyncDataReceiver

import utils.information_bus.Event

class PlatformTimeRequestEvent(callback: AsyncDataReceiver<GLong>, isCustomDate: Boolean) : Event(
    Events.PLATFORM_TIME_REQUEST, callback, isCustomDate)
