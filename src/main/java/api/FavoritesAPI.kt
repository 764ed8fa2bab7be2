/*
 * Manages a favorites collection of one item type through nullable callbacks;
 * getFavoriteListByType narrows the list by an integer type code.
 */
package api

import talrolix.FavoriteItem

import data_type.GList

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

interface FavoritesAPI<F: FavoriteItem> {

    fun addToFavorite(favoriteItem: F, callback: AsyncReceiver?)
    fun removeFromFavorite(favoriteItem: F, callback: AsyncReceiver?)
    fun isInFavorites(favoriteItem: F, callback: AsyncDataReceiver<Boolean>?)
    fun getFavoriteList(callback: AsyncDataReceiver<GList<F>>?)
    fun getFavoriteListByType(type: Int, callback: AsyncDataReceiver<GList<F>>?)
}
