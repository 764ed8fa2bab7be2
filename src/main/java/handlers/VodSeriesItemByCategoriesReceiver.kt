/*
 * Filters received items to those tagged with any of the given categories, then delivers the one
 * at the fixed index in that filtered list, or a 404 error when get at that index returns null.
 */
package handlers

import talrolix.EntityCategory
import talrolix.Error
import talrolix.VodSeries
import data_type.GList
import listeners.AsyncDataReceiver

class VodSeriesItemByCategoriesReceiver<Z : VodSeries<*>> internal constructor(
    private val categories: Array<out EntityCategory>,
    private val callback: AsyncDataReceiver<Z>?,
    private val index: Int
) : AsyncDataReceiver<GList<Z>> {
    override fun onReceive(data: GList<Z>) {
        val vodItems = GList<Z>()
        for (vodItem in data.value) {
            for (category in categories) {
                for (vodCategoryId in (vodItem.categoryIds!!.value)) {
                    // The filtered list keeps the order of the received list, so index 0 means the
                    // first matching item, not the first item overall.
                    if (category.id == vodCategoryId && !vodItems.contains(vodItem)) {
                        vodItems.add(vodItem)
                    }
                }
            }
        }
        if (vodItems.get(index) != null) callback!!.onReceive((vodItems.value)[index])
        else callback!!.onFailed(Error(404, "Vod series item $index not found."))
    }

    override fun onFailed(error: Error?) {
        callback!!.onFailed(error)
    }
}
