/*
 * Declares VOD catalogue access by count, by index and as a full list. Each form has a variant
 * filtered by categories. Results go to non-null callbacks.
 */
package api

import talrolix.EntityCategory
import talrolix.Vod
import talrolix.VodEpisode
import talrolix.VodSeason
import talrolix.VodSeries
import data_type.GList
import listeners.AsyncDataReceiver

interface VodAPI<T : Vod?, P : VodSeries<E>, E : VodSeason<K>, K : VodEpisode> {
    fun getVodCount(callback: AsyncDataReceiver<Int>)
    /**
     * categoryList is a trailing vararg placed after the callback, so categories follow
     * positionally. Calling with none passes an empty array.
     */
    fun getVodCountByCategory(callback: AsyncDataReceiver<Int>, vararg categoryList: EntityCategory)
    fun getVodItem(index: Int, callback: AsyncDataReceiver<T>)
    fun getVodItemByCategory(index: Int, callback: AsyncDataReceiver<T>, vararg categoryList: EntityCategory)
    fun getVodItems(callback: AsyncDataReceiver<GList<T>>)
    fun getVodItemsByCategory(callback: AsyncDataReceiver<GList<T>>, vararg categoryList: EntityCategory)
}
