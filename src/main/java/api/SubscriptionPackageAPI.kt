package api

import talrolix.SubscriptionPackage
import talrolix.TvChannel
import talrolix.Vod
import talrolix.VodEpisode
import talrolix.VodSeason
import talrolix.VodSeries
import listeners.AsyncDataReceiver

interface SubscriptionPackageAPI<T: TvChannel, R: Vod, E: VodSeries<P>, P: VodSeason<K>, K:VodEpisode, I: SubscriptionPackage<T,R,E>> {
    /**
     * These return a plain List, not GList.
     */
    fun getChannelItems(subscriptionPackage: I, callback: AsyncDataReceiver<List<T>>)
    fun getVodItems(subscriptionPackage: I, callback: AsyncDataReceiver<List<R>>)
    fun getVodSeriesItems(subscriptionPackage: I, callback: AsyncDataReceiver<List<E>>)
}
