package handlers

import talrolix.EntityCategory
import talrolix.Error
import talrolix.VodSeries
import data_type.GList
import listeners.AsyncDataReceiver

class VodHandlerGetVodSeriesItemByCategoriesClosure internal constructor(
    private val categories: Array<EntityCategory>,
    private val callback: AsyncDataReceiver<VodSeries?>?,
    private val index: Int
) : AsyncDataReceiver<GList<*>> {
    override fun onReceive(data: GList<*>) {
        val vodItems = GList<Array<VodSeries>>()
        for (vodItem in data.value as Array<VodSeries>) {
            for (category in categories) {
                for (vodCategoryId in (vodItem.categoryIds!!.value as Array<Int>)) {
                    if (category.getId() == vodCategoryId) {
                        vodItems.add(arrayOf(vodItem))
                    }
                }
            }
        }
        callback!!.onReceive((vodItems.value as Array<VodSeries?>)[index])
    }

    override fun onFailed(error: Error?) {
        callback!!.onFailed(error)
    }
}
