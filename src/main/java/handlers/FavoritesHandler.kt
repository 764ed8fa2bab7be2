/*
 * Sends favorite add, remove, lookup and listing requests to the data provider under the FAVORITE
 * data type. Each call wraps the caller's optional callback in an inner receiver that passes
 * success, data or failure straight through. Every method dereferences the inherited dataProvider
 * with !!, so a null provider throws NullPointerException before any request starts.
 */
package handlers

import api.FavoritesAPI
import api.HandlerAPI
import talrolix.Error
import talrolix.FavoriteItem
import data_type.GList
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

open class FavoritesHandler<F: FavoriteItem>(dataProvider: DataProvider<*>): BaseHandler(dataProvider), HandlerAPI, FavoritesAPI<F> {
    override fun addToFavorite(favoriteItem: F, callback: AsyncReceiver?) {
        // The inner receiver uses safe calls, so passing a null callback still performs the add
        // but drops its result.
        dataProvider!!.addDataItemAsync(DataProvider.DataType.FAVORITE, favoriteItem, object: AsyncReceiver {
            override fun onSuccess() {
                callback?.onSuccess()
            }
            override fun onFailed(error: Error?) {
                callback?.onFailed(error)
            }
        })
    }

    override fun removeFromFavorite(favoriteItem: F, callback: AsyncReceiver?) {
        // Follows the same pattern as addToFavorite, but removes the item instead of adding it.
        dataProvider!!.removeDataItemAsync(DataProvider.DataType.FAVORITE, favoriteItem,
            object: AsyncReceiver {
                override fun onSuccess() {
                    callback?.onSuccess()
                }
                override fun onFailed(error: Error?) {
                    callback?.onFailed(error)
                }
        })
    }

    override fun isInFavorites(favoriteItem: F, callback: AsyncDataReceiver<Boolean>?) {
        // The whole favorites list is fetched and membership is tested with contains, which relies
        // on the item's equals; for example, a list of three items where one equals favoriteItem
        // reports true.
        dataProvider!!.getDataAsync(DataProvider.DataType.FAVORITE, object: AsyncDataReceiver<GList<F>> {
            override fun onReceive(data: GList<F>) {
                val mData = data.value
                callback?.onReceive(mData.contains(favoriteItem))
            }
            override fun onFailed(error: Error?) {
                callback?.onFailed(error)
            }
        })
    }

    override fun getFavoriteList(callback: AsyncDataReceiver<GList<F>>?) {
        dataProvider!!.getDataAsync(DataProvider.DataType.FAVORITE, object: AsyncDataReceiver<GList<F>> {
            override fun onReceive(data: GList<F>) {
                callback?.onReceive(data)
            }
            override fun onFailed(error: Error?) {
                callback?.onFailed(error)
            }
        })

    }

    /**
     * Works like getFavoriteList, but the type is passed as the trailing argument to getDataAsync.
     */
    override fun getFavoriteListByType(type: Int, callback: AsyncDataReceiver<GList<F>>?) {
        dataProvider!!.getDataAsync(DataProvider.DataType.FAVORITE, object: AsyncDataReceiver<GList<F>> {
            override fun onReceive(data: GList<F>) {
                callback?.onReceive(data)
            }
            override fun onFailed(error: Error?) {
                callback?.onFailed(error)
            }
        }, type)
    }

    override fun setup() {
        TODO("Not yet implemented")
    }

    override fun dispose() {
        TODO("Not yet implemented")
    }

}
