/*
 * Declares the season count, an indexed season and the season list for one series. G has a
 * nullable bound, so a delivered season may be null.
 */
package api

import talrolix.VodSeason
import talrolix.VodSeries
import data_type.GList
import listeners.AsyncDataReceiver

interface VodSeasonAPI<P : VodSeries<*>, G : VodSeason<*>?> {
    fun getVodSeasonsCountBySeries(vodSeries: P, callback: AsyncDataReceiver<Int>)
    fun getVodSeasonItemBySeries(vodSeries: P, index: Int, callback: AsyncDataReceiver<G>)
    fun getVodSeasonsListBySeries(vodSeries: P, callback: AsyncDataReceiver<GList<G>>)
}
