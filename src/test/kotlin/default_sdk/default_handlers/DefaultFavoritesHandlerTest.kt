/*
 * Adds two channel favorites, then checks that the list keeps the order they were added in, that
 * membership is reported, and that a removal leaves only the other item.
 */
package default_sdk.default_handlers

import talrolix.FavoriteItem

import data_type.GList

import default_sdk.SdkStart
import default_sdk.entities.DefaultFavoriteItem
import default_sdk.entities.DefaultTvChannel

import handlers.DataProvider

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class DefaultFavoritesHandlerTest {

    @Test
    fun addsListsChecksAndRemovesFavorites() {
        val sdk = SdkStart.sdk
        val favorites = sdk.favoriteHandler!!
        val channels = sdk.dataProvider!!.getData<DefaultTvChannel>(DataProvider.DataType.TV_CHANNEL)
        // Each favorite wraps one of the first two loaded channels, under ids 1 and 2.
        val first = DefaultFavoriteItem(1, FavoriteItem.FavoriteItemType.TV_CHANNEL, channels[0])
        val second = DefaultFavoriteItem(2, FavoriteItem.FavoriteItemType.TV_CHANNEL, channels[1])

        succeed { favorites.addToFavorite(first, it) }
        succeed { favorites.addToFavorite(second, it) }
        // The list holds the items in the order they were added.
        assertEquals(listOf(first, second), receive<GList<DefaultFavoriteItem>> { favorites.getFavoriteList(it) }.value)
        assertEquals(true, receive<Boolean> { favorites.isInFavorites(first, it) })

        succeed { favorites.removeFromFavorite(first, it) }
        assertEquals(false, receive<Boolean> { favorites.isInFavorites(first, it) })
        // After first is removed, only second is left.
        assertEquals(listOf(second), receive<GList<DefaultFavoriteItem>> { favorites.getFavoriteList(it) }.value)
    }
}
