/*
 * Loads category data for four content kinds at once: TV channels, TV events, VOD items and VOD
 * series. Each kind is fetched through the data provider's getDataAsync, and the result goes to
 * scanCategories under the numeric code from mapCategoryType. Every end of a branch bumps the
 * shared loadedCount, whether the fetch failed, the scan failed or the scan succeeded. The
 * caller's onSuccess fires once the count reaches LOAD_LIMIT, and the caller's onFailed is not
 * called here. init needs dataProvider to be set first, because each request dereferences it with
 * !!.
 */
package default_sdk.default_handlers

import talrolix.Error
import data_type.GList
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import default_sdk.entities.DefaultVod
import default_sdk.entities.DefaultVodSeries
import handlers.CategoryHandler
import handlers.DataProvider
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

open class DefaultCategoryHandler<T : DefaultTvChannel, K : DefaultTvEvent, V : DefaultVod,
        Z : DefaultVodSeries> : CategoryHandler {
    constructor(dataProvider: DataProvider<*>) : super(dataProvider)

    /**
     * Maps the four type names to the codes 0 to 3; for example "Vod" gives 2. Any other string,
     * and any value that is not a String, gives -1.
     */
    override fun mapCategoryType(item: Any): Int {
        if (item is String) {
            when (item) {
                "TvChannel" -> return 0
                "TvEvent" -> return 1
                "Vod" -> return 2
                "VodSeries" -> return 3
                else -> return -1
            }
        }
        return -1
    }
    
    /**
     * Counts finished branches of init, successful or failed; it is shared by all four branches
     * and all their callbacks.
     */
    var loadedCount = 0
    /**
     * Must equal the number of getDataAsync calls in init. A larger value means the caller is
     * never notified, and a smaller one notifies it before every load is done.
     */
    val LOAD_LIMIT = 4
    
    override fun init(callback : AsyncReceiver) {
        // Each request finishes exactly one way: through this onFailed, or through the scan
        // receiver's onSuccess or onFailed. Example: if channels fail to load and the other three
        // scan fine, the count goes 1, 2, 3, 4 and the caller is notified on the fourth.
        dataProvider!!.getDataAsync(DataProvider.DataType.TV_CHANNEL, object : AsyncDataReceiver<GList<T>> {
            override fun onReceive(data: GList<T>) {
                scanCategories(mapCategoryType("TvChannel"), data,
                    object : AsyncReceiver {
                        override fun onSuccess() {
                            loadedCount++
                            if(loadedCount==LOAD_LIMIT)
                                callback.onSuccess()
                        }
    
                        // A scan failure still counts and still ends in the caller's onSuccess, so
                        // the caller cannot tell a partial load from a full one.
                        override fun onFailed(error: Error?) {
                            loadedCount++
                            if(loadedCount==LOAD_LIMIT)
                                callback.onSuccess()
                        }
                        
                    })
            }
    
            // A failed fetch skips scanning but still counts, so one missing data type never
            // blocks completion.
            override fun onFailed(error: Error?) {
                loadedCount++
                if(loadedCount==LOAD_LIMIT)
                    callback.onSuccess()
            }
        })
        // Events are counted the same way as channels; the four requests may finish in any order.
        dataProvider!!.getDataAsync(DataProvider.DataType.TV_EVENT, object : AsyncDataReceiver<GList<K>> {
            override fun onReceive(data: GList<K>) {
                scanCategories(mapCategoryType("TvEvent"), data, object : AsyncReceiver {
                    override fun onSuccess() {
                        loadedCount++
                        if(loadedCount==LOAD_LIMIT)
                            callback.onSuccess()
                    }
    
                    override fun onFailed(error: Error?) {
                        loadedCount++
                        if(loadedCount==LOAD_LIMIT)
                            callback.onSuccess()
                    }
                  
                })
            }
    
            override fun onFailed(error: Error?) {
                loadedCount++
                if(loadedCount==LOAD_LIMIT)
                    callback.onSuccess()
            }
        })
        // VOD items follow the same counting rule, under code 2.
        dataProvider!!.getDataAsync(DataProvider.DataType.VOD, object : AsyncDataReceiver<GList<V>> {
            override fun onReceive(data: GList<V>) {
                scanCategories(mapCategoryType("Vod"), data, object : AsyncReceiver {
                    override fun onSuccess() {
                        loadedCount++
                        if(loadedCount==LOAD_LIMIT)
                            callback.onSuccess()
                    }
    
                    override fun onFailed(error: Error?) {
                        loadedCount++
                        if(loadedCount==LOAD_LIMIT)
                            callback.onSuccess()
                    }
                   
                })
            }
    
            override fun onFailed(error: Error?) {
                loadedCount++
                if(loadedCount==LOAD_LIMIT)
                    callback.onSuccess()
            }
        })
        // Series follow the same counting, with console traces added to each outcome.
        dataProvider!!.getDataAsync(DataProvider.DataType.VOD_SERIES, object : AsyncDataReceiver<GList<Z>> {
            override fun onReceive(data: GList<Z>) {
                scanCategories(mapCategoryType("VodSeries"), data,
                    object : AsyncReceiver {
                        override fun onSuccess() {
                           println("vod_asd DataProvider.DataType.VOD_SERIES onSuccess")
                            loadedCount++
                            if(loadedCount==LOAD_LIMIT)
                                callback.onSuccess()
                        }
    
                        override fun onFailed(error: Error?) {
                            println("vod_asd DataProvider.DataType.VOD_SERIES onFailed")
                            loadedCount++
                            if(loadedCount==LOAD_LIMIT)
                                callback.onSuccess()
                        }
                        
                    })
            }
    
            override fun onFailed(error: Error?) {
                println("vod_asd DataProvider.DataType.VOD_SERIES onFailed 2")
                loadedCount++
                if(loadedCount==LOAD_LIMIT)
                    callback.onSuccess()
            }
        })
    }
}
