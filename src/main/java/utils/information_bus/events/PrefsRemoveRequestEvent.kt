/*
 * Request of type PREFS_REMOVE_REQUEST; the payload holds the key at index 0 and the receiver at
 * index 1.
 */
package utils.information_bus.events

import listeners.AsyncReceiver

import utils.information_bus.Event

class PrefsRemoveRequestEvent(key: String, callback: AsyncReceiver) : Event(Events.PREFS_REMOVE_REQUEST, key, callback)
