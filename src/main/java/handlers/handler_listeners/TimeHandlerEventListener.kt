package handlers.handler_listeners

import talrolix.Error
import data_type.GLong
import handlers.TimeHandler
import listeners.AsyncDataReceiver
import utils.information_bus.Event
import utils.information_bus.EventListener

class TimeHandlerEventListener : EventListener() {

    init {
        addType(47)
    }

    override fun callback(event: Event?) {
        if(event!!.type == 47) {
            val data = event.data
            val callback = data!![0] as AsyncDataReceiver<GLong>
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
