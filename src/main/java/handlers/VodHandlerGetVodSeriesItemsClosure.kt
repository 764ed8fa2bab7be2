package handlers

import talrolix.Error
import data_type.GList
import listeners.AsyncDataReceiver

class VodHandlerGetVodSeriesItemsClosure internal constructor(private val callback: AsyncDataReceiver<GList<*>>?) :
    AsyncDataReceiver<GList<*>> {
    override fun onReceive(data: GList<*>) {
        callback!!.onReceive(data)
    }

    override fun onFailed(error: Error?) {
        callback!!.onFailed(error)
    }
}
