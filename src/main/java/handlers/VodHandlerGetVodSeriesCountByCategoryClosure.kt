package handlers

import talrolix.EntityCategory
import talrolix.Error
import talrolix.VodSeries
import data_type.GList
import listeners.AsyncDataReceiver

class VodHandlerGetVodSeriesCountByCategoryClosure internal constructor(private val categories: Array<EntityCategory>, private val callback: AsyncDataReceiver<Int>?) : AsyncDataReceiver<GList<*>> {
    override fun onReceive(data: GList<*>) {
        val vodSeriesList = GList<Array<VodSeries>>()
        for (vodSeries in data.value as Array<VodSeries>) {
            for (category in categories) {
                for (seriesCategoryId in (vodSeries.categoryIds!!.value as Array<Int>)) {
                    if (category.getId() == seriesCategoryId) {
                        vodSeriesList.add(arrayOf(vodSeries))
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
