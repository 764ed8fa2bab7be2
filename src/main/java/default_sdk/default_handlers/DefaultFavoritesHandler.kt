/*
 * Binds FavoritesHandler to the default favorite item type, with setup and dispose left as empty
 * overrides.
 */
package default_sdk.default_handlers

import default_sdk.entities.DefaultFavoriteItem
import handlers.DataProvider
import handlers.FavoritesHandler

open class DefaultFavoritesHandler<F : DefaultFavoriteItem>(dataProvider: DataProvider<*>) : 
    FavoritesHandler<F>(dataProvider) {
    override fun setup() {
    }

    override fun dispose() {
    }
}
