/*
 * Expands a promo package into its channels, VOD items and VOD series; the type bounds chain
 * series to seasons and seasons to episodes. VOD items arrive as a plain List.
 */
package api

import talrolix.PromoPackage
import talrolix.TvChannel
import talrolix.Vod
import talrolix.VodEpisode
import talrolix.VodSeason
import talrolix.VodSeries

import data_type.GList

import listeners.AsyncDataReceiver

interface PromoPackageAPI<T: TvChannel, V: Vod, Z: VodSeries<N>, N: VodSeason<E>, E: VodEpisode, Q: PromoPackage<T, V, Z>> {

    fun getChannelItems(promoPackage: Q, callback: AsyncDataReceiver<GList<T>>)
    fun getVodItems(promoPackage: Q, callback: AsyncDataReceiver<List<V>>)
    fun getVodSeriesItems(promoPackage: Q, callback: AsyncDataReceiver<GList<Z>>)
}
