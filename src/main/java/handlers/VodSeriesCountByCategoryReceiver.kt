/*
 * Counts the received series that carry at least one of the given category ids and hands that
 * count to the wrapped receiver; failures pass straight through.
 */
package handlers

import talrolix.EntityCategory
import talrolix.Error
import talrolix.VodSeries
import data_type.GList
import listeners.AsyncDataReceiver

class VodSeriesCountByCategoryReceiver internal constructor(private val categories: Array<out EntityCategory>, private val callback: AsyncDataReceiver<Int>?) : AsyncDataReceiver<GList<VodSeries<*>>> {
    override fun onReceive(data: GList<VodSeries<*>>) {
        val vodSeriesList = GList<VodSeries<*>>()
        for (vodSeries in data.value) {
            for (category in categories) {
                for (seriesCategoryId in (vodSeries.categoryIds!!.value)) {
                    // The contains check counts a series tagged with two of the requested
                    // categories only once.
                    if (category.id == seriesCategoryId && !vodSeriesList.contains(vodSeries)) {
                        vodSeriesList.add(vodSeries)
                    }
                }
            }
        }
        callback!!.onReceive((vodSeriesList.size()))
    }

    override fun onFailed(error: Error?) {
        callback?.onFailed(error)
    }
}
