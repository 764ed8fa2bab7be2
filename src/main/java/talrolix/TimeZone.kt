/*
 * Time zone entity with a mutable name and offset that can ask the information bus for the current
 * time.
 */
package talrolix

import data_type.GLong
import listeners.AsyncDataReceiver
import utils.information_bus.InformationBus
import utils.information_bus.events.CurrentTimeEvent

class TimeZone(name: String, id: Int, offset: Float) : GenericEntity(id, GenericEntityType.TIME_ZONE) {

    var name = name
    var offset = offset

    fun getTime(callback: AsyncDataReceiver<GLong>) {
        // Posts a CurrentTimeEvent; the wrapper passes the received time or the error to the
        // caller's callback unchanged.
        InformationBus.submitEvent(CurrentTimeEvent(object : AsyncDataReceiver<GLong> {
            override fun onReceive(data: GLong) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }))
    }
}
