package utils.information_bus.events

import listeners.AsyncReceiver
import utils.information_bus.Event

open class PrefsStoreRequestEvent(key : String, value : Any, callback : AsyncReceiver) : Event(54, key, value, callback) {
}
