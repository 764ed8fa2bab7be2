/*
 * Reruns the TV handler's setup on bus event 900 every time, and on event 200 only when its first
 * data value is true.
 */
package handlers.handler_listeners

import handlers.TvHandler
import utils.information_bus.Event
import utils.information_bus.EventListener

class NetworkAvailabilityEventListener (var tvHandler: TvHandler<*>) : EventListener() {

    init {
        addType(200)
        addType(900)
    }

    override fun callback(event: Event?) {
        if(event!!.type == 200) {
            if(event.getData(0) == true) {
                tvHandler.setup()
            }
        }

        if(event.type == 900) {
            tvHandler.setup()
        }
    }
}
