/*
 * Serves video-on-demand titles, series, seasons and episodes to callers through asynchronous
 * callbacks, forwarding each request to the shared data provider tagged with a DataType.
 * Categories or a parent series or season can go along as filters. Most methods wrap the caller's
 * callback in an anonymous receiver that passes results and failures straight through. A few pick
 * one element out of a returned list and report an Error with code 404 when nothing is found
 * there. Series lookups hand the callback, plus any index or categories, to named receiver classes
 * instead. Methods calling through `!!` throw a NullPointerException when dataProvider is null,
 * while those using `?.` do nothing and never call the callback.
 */
package handlers

import api.HandlerAPI
import api.VodAPI
import api.VodEpisodeAPI
import api.VodSeasonAPI
import api.VodSeriesAPI
import talrolix.EntityCategory
import talrolix.Error
import talrolix.Vod
import talrolix.VodEpisode
import talrolix.VodSeason
import talrolix.VodSeries
import data_type.GList
import listeners.AsyncDataReceiver

/**
 * The bounds chain the levels together: Z must be a VodSeries of N, and N a VodSeason of E. A
 * season obtained for a series can therefore be handed to the episode methods with no cast.
 */
open class VodHandler<V: Vod, Z: VodSeries<N>, N: VodSeason<E>, E: VodEpisode>(dataProvider: DataProvider<*>)
    : BaseHandler(dataProvider)
    , HandlerAPI
    , VodAPI<V, Z, N, E>
    , VodSeriesAPI<V, Z, N, E>
    , VodSeasonAPI<Z, N>
    , VodEpisodeAPI<Z, N, E>
{

    override fun getVodCount(callback: AsyncDataReceiver<Int>) {
        // Counts all VOD entries with no filter; the provider's result or failure reaches the
        // caller unchanged.
        dataProvider!!.getDataCountAsync(DataProvider.DataType.VOD, object : AsyncDataReceiver<Int> {
            override fun onReceive(data: Int) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    // Unlike getVodCount, the categories are spread into the provider call; an empty vararg passes
    // no filters at all.
    override fun getVodCountByCategory(callback: AsyncDataReceiver<Int>, vararg categories: EntityCategory) {
        dataProvider!!.getDataCountAsync(DataProvider.DataType.VOD, object : AsyncDataReceiver<Int> {
            override fun onReceive(data: Int) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, *categories)
    }

    override fun getVodItemByCategory(index: Int, callback: AsyncDataReceiver<V>, vararg categories: EntityCategory) {
        // The provider returns the whole filtered list, and the index is applied here, so the
        // index counts positions within that filtered list.
        dataProvider!!.getDataAsync(DataProvider.DataType.VOD, object : AsyncDataReceiver<GList<V>> {
            override fun onReceive(data: GList<V>) {
                val mData = data.value
                // getOrNull yields null both for an index outside the list and for a null element,
                // and both become a 404. For example, with 3 items, index 3 fails with "Vod item 3
                // not found.".
                if (mData.getOrNull(index) != null) callback.onReceive(mData[index]) else callback.onFailed(Error(404, "Vod item $index not found."))
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, *categories);
    }

    override fun getVodItem(index: Int, callback: AsyncDataReceiver<V>) {
        // Here the index goes to the provider itself, so what an out-of-range index does depends
        // on getDataItemAsync, not on this handler.
        dataProvider!!.getDataItemAsync(DataProvider.DataType.VOD, index, object : AsyncDataReceiver<V> {
            override fun onReceive(data: V) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    override fun getVodItems(callback: AsyncDataReceiver<GList<V>>) {
        dataProvider!!.getDataAsync(DataProvider.DataType.VOD, object : AsyncDataReceiver<GList<V>> {
            override fun onReceive(data: GList<V>) {
                callback.onReceive(data);
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error);
            }
        })
    }

    override fun getVodItemsByCategory(callback: AsyncDataReceiver<GList<V>>, vararg categories: EntityCategory) {
        // With `?.`, a null dataProvider means the callback is never invoked, so a caller waiting
        // on it gets no answer.
        dataProvider?.getDataAsync(DataProvider.DataType.VOD, object : AsyncDataReceiver<GList<V>> {
            override fun onReceive(data: GList<V>) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, *categories);
    }

    override fun getVodSeriesCount(callback: AsyncDataReceiver<Int>) {
        dataProvider?.getDataCountAsync(DataProvider.DataType.VOD_SERIES, object : AsyncDataReceiver<Int> {
            override fun onReceive(data: Int) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error);
            }
        })
    }

    override fun getVodSeriesItem(index: Int, callback: AsyncDataReceiver<Z>) {
        // The index is passed both to the provider and to the receiver.
        dataProvider?.getDataItemAsync(DataProvider.DataType.VOD_SERIES, index, VodSeriesItemReceiver(callback, index))
    }

    override fun getVodSeriesItems(callback: AsyncDataReceiver<GList<Z>>) {
        dataProvider?.getDataAsync(DataProvider.DataType.VOD_SERIES, VodSeriesItemsReceiver(callback))
    }

    override fun getVodSeriesItemsByCategories(callback: AsyncDataReceiver<GList<Z>>, vararg categories: EntityCategory) {
        dataProvider?.getDataAsync(DataProvider.DataType.VOD_SERIES, VodSeriesItemsReceiver(callback), *categories)
    }

    // The categories go to the receiver, not to the data provider.
    override fun getVodSeriesCountByCategory(callback: AsyncDataReceiver<Int>, vararg categories: EntityCategory) {
        // The provider is asked for the full series list with getDataAsync rather than
        // getDataCountAsync, so the returned count comes out of the receiver's handling of that
        // list.
        dataProvider?.getDataAsync(DataProvider.DataType.VOD_SERIES, VodSeriesCountByCategoryReceiver(categories, callback))
    }

    // The categories go to the receiver, not to the data provider.
    override fun getVodSeriesItemByCategories(index: Int, callback: AsyncDataReceiver<Z>, vararg categories: EntityCategory) {
        // The full, unfiltered series list is fetched, and both the index and the categories
        // travel with the receiver.
        dataProvider?.getDataAsync(DataProvider.DataType.VOD_SERIES, VodSeriesItemByCategoriesReceiver(categories, callback, index))
    }

    override fun getVodSeasonsCountBySeries(series: Z, callback: AsyncDataReceiver<Int>) {
        dataProvider?.getDataCountAsync(DataProvider.DataType.VOD_SEASON, object : AsyncDataReceiver<Int> {
            override fun onReceive(data: Int) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, series)
    }

    override fun getVodSeasonItemBySeries(series: Z, index: Int, callback: AsyncDataReceiver<N>) {
        // The seasons of the given series are fetched as a list, and one is then chosen by its
        // position in that list.
        dataProvider?.getDataAsync(DataProvider.DataType.VOD_SEASON, object : AsyncDataReceiver<GList<N>> {
            override fun onReceive(data: GList<N>) {
                // A null from get is treated as a missing season. For example, a null at index 2
                // reports a 404 with "Item 2 not found.".
                val item: N? = data.get(index)
                if(item != null) {
                    callback.onReceive(item);
                } else {
                    callback.onFailed(Error(404, "Item $index not found."))
                }
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, series)
    }

    override fun getVodSeasonsListBySeries(series: Z, callback: AsyncDataReceiver<GList<N>>) {
        // Returns every season of the series exactly as the provider delivers it, with no
        // indexing.
        dataProvider?.getDataAsync(DataProvider.DataType.VOD_SEASON, object : AsyncDataReceiver<GList<N>> {
            override fun onReceive(data: GList<N>) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, series)
    }

    override fun getVodEpisodeItemsCountBySeason(season: N, callback: AsyncDataReceiver<Int>) {
        // The season is passed as the filter, so only that season's episodes are counted.
        dataProvider?.getDataCountAsync(DataProvider.DataType.VOD_EPISODE, object : AsyncDataReceiver<Int> {
            override fun onReceive(data: Int) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, season)
    }

    override fun getVodEpisodeItemBySeason(index: Int, season: N, callback: AsyncDataReceiver<E>) {
        // Unlike the season lookup, the index and the season both go to the provider, which
        // resolves the episode itself.
        dataProvider?.getDataItemAsync(DataProvider.DataType.VOD_EPISODE, index, object : AsyncDataReceiver<E> {
            override fun onReceive(data: E) {
                if(data != null) {
                    callback.onReceive(data)
                } else {
                    callback.onFailed(Error(404, "Vod episode $index $season not found or null."))
                }
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, season)
    }

    override fun getVodEpisodeItemsBySeason(season: N, callback: AsyncDataReceiver<GList<E>>) {
        // The season filters the list, and the whole episode list is passed through unchanged.
        dataProvider?.getDataAsync(DataProvider.DataType.VOD_EPISODE, object : AsyncDataReceiver<GList<E>> {
            override fun onReceive(data: GList<E>) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        }, season)
    }

    override fun setup() {
        TODO("Not yet implemented")
    }

    override fun dispose() {
        TODO("Not yet implemented")
    }

}
