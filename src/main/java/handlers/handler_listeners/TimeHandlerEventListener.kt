/*
 * Answers current-time request events by asking the time handler for the current time and relaying
 * the result or failure to the receiver taken from the event's first data slot.
 */
package handlers.handler_listeners

import talrolix.Error
import data_type.GLong
import handlers.TimeHandler
import listeners.AsyncDataReceiver
import utils.information_bus.Event
import utils.information_bus.EventListener
import utils.information_bus.events.Events

class TimeHandlerEventListener : EventListener() {

    init {
        addType(Events.CURRENT_TIME_REQUEST)
    }

    override fun callback(event: Event?) {
        if(event!!.type == Events.CURRENT_TIME_REQUEST) {
            val data = event.data
            val callback = data!![0] as AsyncDataReceiver<GLong>
            // The wrapper forwards both outcomes unchanged, so the requester sees just what the
            // time handler reports.
            TimeHandler.getCurrentTime(object  : AsyncDataReceiver<GLong> {
                override fun onReceive(data: GLong) {
                    callback.onReceive(data)
                }

                override fun onFailed(error: Error?) {
                    callback.onFailed(error)
                }
            })
        }
    }
}
