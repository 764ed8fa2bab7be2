/*
 * Declares recommended-item lookups for an untyped coreEntity. The list, count or indexed item
 * comes back only through a nullable callback, since each method returns Unit.
 */
package api

import talrolix.Recommended
import data_type.GList
import listeners.AsyncDataReceiver

interface RecommendedAPI<T : Recommended<*>> {
    fun getRecommendedItems(coreEntity: Any, callback: AsyncDataReceiver<GList<T>>?)
    fun getRecommendedCount(coreEntity: Any, callback: AsyncDataReceiver<Int>?)
    fun getRecommendedItem(coreEntity: Any, index: Int, callback: AsyncDataReceiver<T>?)
}
