/*
 * Process-wide bus that keeps the registered listeners and delivers each submitted event to every
 * listener whose type set contains the event's type, and to every listener with no types.
 * submitEvent runs the callbacks on the caller's thread, walking the list by index.
 * submitAsyncEvent wraps each listener's call in a PlatformRunOnNewThreadRequestEvent and
 * dispatches that request synchronously. A listener for that request type must run the function,
 * or the async callbacks never happen.
 */
package utils.information_bus

import data_type.GList

import utils.information_bus.events.PlatformRunOnNewThreadRequestEvent

object InformationBus {

    private val listeners = GList<EventListener>()

    /**
     * Null listeners and listeners already in the list are ignored, so a listener cannot be added
     * twice.
     */
    fun registerEventListener(listener: EventListener?) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun unregisterEventListener(listener: EventListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    fun submitEvent(event: Event) {
        // Dispatch over a copy so callbacks may change the listener list
        val tempListeners: GList<EventListener> = GList()
        tempListeners.addAll(listeners)
        for (i in tempListeners.value.indices) {
            val listener = tempListeners.value[i]
            if (listener.hasTypes()) {
                if (listener.containsType(event.type)) {
                    listener.callback(event)
                }
            } else {
                listener.callback(event)
            }
        }
    }

    fun submitAsyncEvent(event: Event) {
        val tempListeners: GList<EventListener> = GList()
        tempListeners.addAll(listeners)
        for (i in tempListeners.value.indices) {
            val listener = tempListeners.value[i]
            // Each listener gets its own request; the function captures the listener and event,
            // and the type filter runs only when the function is executed.
            submitEvent(PlatformRunOnNewThreadRequestEvent {
                if (listener.hasTypes()) {
                    if (listener.containsType(event.type)) {
                        listener.callback(event)
                    }
                } else {
                    listener.callback(event)
                }
            })
        }
    }

    fun dispose() {
        listeners.clear()
    }
}
