/*
 * Fetches recommendations for a given item from the data provider under the RECOMMENDED data type,
 * as a full list, a count, or a single entry by index. Each call wraps the caller's optional
 * callback in an anonymous receiver that relays success or failure, so results arrive only through
 * callbacks.
 */
package handlers

import api.HandlerAPI
import api.RecommendedAPI
import talrolix.Error
import talrolix.Recommended
import data_type.GList
import listeners.AsyncDataReceiver

abstract class RecommendedHandler<H : Recommended<Any>>(dataProvider: DataProvider<*>) :
    BaseHandler(dataProvider), HandlerAPI,
    RecommendedAPI<H> {
    override fun getRecommendedItems(item: Any, callback: AsyncDataReceiver<GList<H>>?) {
        // Requires dataProvider to be non-null, since !! throws NullPointerException otherwise;
        // the item key is passed last, after the receiver.
        dataProvider!!.getDataAsync(
            DataProvider.DataType.RECOMMENDED,
                object : AsyncDataReceiver<GList<H>> {
                    override fun onReceive(data: GList<H>) {
                        // With a null callback, results and errors are silently dropped.
                        callback?.onReceive(data)
                    }

                    override fun onFailed(error: Error?) {
                        callback?.onFailed(error)
                    }
                },
            item
        )
    }

    override fun getRecommendedCount(item: Any, callback: AsyncDataReceiver<Int>?) {
        // Same non-null provider precondition as the list call; the count arrives as an Int
        // through the relaying receiver.
        dataProvider!!.getDataCountAsync(
            DataProvider.DataType.RECOMMENDED,
                object : AsyncDataReceiver<Int> {
                    override fun onReceive(data: Int) {
                        callback?.onReceive(data)
                    }

                    override fun onFailed(error: Error?) {
                        callback?.onFailed(error)
                    }
                },
            item
        )
    }

    override fun getRecommendedItem(item: Any, index: Int, callback: AsyncDataReceiver<H>?) {
        dataProvider!!.getDataItemAsync(
            DataProvider.DataType.RECOMMENDED,
            index, object : AsyncDataReceiver<H> {
                override fun onReceive(data: H) {
                    // A null item is turned into a 404 failure, e.g. item "A" at index 3 gives the
                    // message "Recommended item A 3 not found or null."
                    if (data != null) {
                        callback?.onReceive(data)
                    } else {
                        callback?.onFailed(
                            Error(
                                404,
                                "Recommended item $item $index not found or null."
                            )
                        )
                    }
                }

                override fun onFailed(error: Error?) {
                    callback?.onFailed(error)
                }
            },
            item
        )
    }

    override fun setup() {
        TODO("Not yet implemented")
    }

    override fun dispose() {
        TODO("Not yet implemented")
    }
}
