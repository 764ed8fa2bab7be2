/*
 * Passes a single received item on to the wrapped receiver, turning a null item into a 404 error
 * whose message names the index; failures are forwarded as they are.
 */
package handlers

import talrolix.Error
import talrolix.VodSeries
import listeners.AsyncDataReceiver

class VodSeriesItemReceiver<Z : VodSeries<*>> internal constructor(private val callback: AsyncDataReceiver<Z>?, private val index: Int) :
    AsyncDataReceiver<Z> {
    override fun onReceive(data: Z) {
        if (data != null) {
            callback!!.onReceive(data)
        } else callback!!.onFailed(Error(404, "Vod series item $index not found or null."))
    }

    override fun onFailed(error: Error?) {
        callback!!.onFailed(error)
    }
}
