package handlers

import talrolix.EntityCategory
import talrolix.Error
import talrolix.VodSeries
import data_type.GList
import listeners.AsyncDataReceiver

class VodHandlerGetVodSeriesItemByCategoriesClosure<Z : VodSeries<*>> internal constructor(
    private val categories: Array<out EntityCategory>,
    private val callback: AsyncDataReceiver<Z>?,
    private val index: Int
) : AsyncDataReceiver<GList<Z>> {
    override fun onReceive(data: GList<Z>) {
        val vodItems = GList<Z>()
        for (vodItem in data.value) {
            for (category in categories) {
                for (vodCategoryId in (vodItem.categoryIds!!.value)) {
                    if (category.id == vodCategoryId) {
                        vodItems.add(vodItem)
                    }
                }
            }
        }
        callback!!.onReceive((vodItems.value)[index])
    }

    override fun onFailed(error: Error?) {
        callback!!.onFailed(error)
    }
}
