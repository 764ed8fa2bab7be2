/*
 * Forwards a received list and any failure unchanged to the wrapped receiver, binding the element
 * type to series items.
 */
package handlers

import talrolix.Error
import talrolix.VodSeries
import data_type.GList
import listeners.AsyncDataReceiver

class VodSeriesItemsReceiver<Z : VodSeries<*>> internal constructor(private val callback: AsyncDataReceiver<GList<Z>>?) :
    AsyncDataReceiver<GList<Z>> {
    override fun onReceive(data: GList<Z>) {
        callback!!.onReceive(data)
    }

    override fun onFailed(error: Error?) {
        callback!!.onFailed(error)
    }
}
