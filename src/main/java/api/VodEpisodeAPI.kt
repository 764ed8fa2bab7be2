/*
 * Declares the episode count, an indexed episode and the full episode list for one season. Its
 * bounds tie episode type K to season type E, and E to series type P.
 */
package api

import talrolix.VodEpisode
import talrolix.VodSeason
import talrolix.VodSeries
import data_type.GList
import listeners.AsyncDataReceiver

interface VodEpisodeAPI<P : VodSeries<E>, E : VodSeason<K>, K : VodEpisode> {
    fun getVodEpisodeItemsCountBySeason(vodSeason: E, callback: AsyncDataReceiver<Int>)
    fun getVodEpisodeItemBySeason(index: Int, vodSeason: E, callback: AsyncDataReceiver<K>)
    fun getVodEpisodeItemsBySeason(vodSeason: E, callback: AsyncDataReceiver<GList<K>>)
}
