/*
 * Base listener that records the event types it wants; the bus treats an empty type set as
 * accepting every event.
 */
package utils.information_bus

import data_type.GSet

abstract class EventListener {

    private val eventTypes = GSet<Int>()

    fun addType(type: Int) {
        eventTypes.add(type)
    }

    fun containsType(type: Int): Boolean {
        return eventTypes.contains(type)
    }

    fun hasTypes(): Boolean {
        return eventTypes.size() > 0
    }

    open fun callback(event: Event?) {

    }
}
