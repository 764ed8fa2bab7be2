/*
 * Declares VOD series access by count, by index and as a list. Each form is also offered filtered
 * by categories given as a trailing vararg. G chains to season type E and episode type K.
 */
package api

import talrolix.EntityCategory
import talrolix.Vod
import talrolix.VodEpisode
import talrolix.VodSeason
import talrolix.VodSeries
import data_type.GList
import listeners.AsyncDataReceiver

interface VodSeriesAPI<T : Vod?, G : VodSeries<E>, E : VodSeason<K>, K : VodEpisode> {
    fun getVodSeriesCount(callback: AsyncDataReceiver<Int>)
    fun getVodSeriesItem(index: Int, callback: AsyncDataReceiver<G>)
    fun getVodSeriesItems(callback: AsyncDataReceiver<GList<G>>)
    /**
     * With no categories passed, categoryList is an empty array. The same holds for the other
     * ByCategories variants.
     */
    fun getVodSeriesCountByCategory(callback: AsyncDataReceiver<Int>, vararg categoryList: EntityCategory)
    fun getVodSeriesItemByCategories(index: Int, callback: AsyncDataReceiver<G>, vararg categoryList: EntityCategory)
    fun getVodSeriesItemsByCategories(callback: AsyncDataReceiver<GList<G>>, vararg categoryList: EntityCategory)
}
