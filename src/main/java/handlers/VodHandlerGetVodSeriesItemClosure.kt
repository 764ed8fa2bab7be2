package handlers

import talrolix.Error
import talrolix.VodSeries
import listeners.AsyncDataReceiver

class VodHandlerGetVodSeriesItemClosure internal constructor(private val callback: AsyncDataReceiver<VodSeries?>?, private val index: Int) :
    AsyncDataReceiver<VodSeries?> {
    override fun onReceive(data: VodSeries?) {
        if (data != null) {
            callback!!.onReceive(data)
        } else callback!!.onFailed(Error(404, "Vod series item $index not found or null."))
    }

    override fun onFailed(error: Error?) {
        callback!!.onFailed(error)
    }
}
