/*
 * Request of type PREFS_GET_REQUEST; the payload holds the key, then the default value (which may
 * be null), then the receiver.
 */
package utils.information_bus.events

import listeners.AsyncDataReceiver

import utils.information_bus.Event

open class PrefsGetRequestEvent(key: String, defaultValue: Any?, callback: AsyncDataReceiver<Any?>) : Event(
    Events.PREFS_GET_REQUEST, key, defaultValue, callback)
