/*
 * Packs a key, a value and a callback into a PREFS_STORE_REQUEST bus event.
 */
package utils.information_bus.events

import listeners.AsyncReceiver
import utils.information_bus.Event

open class PrefsStoreRequestEvent(key : String, value : Any, callback : AsyncReceiver) : Event(Events.PREFS_STORE_REQUEST, key, value, callback) {
}
