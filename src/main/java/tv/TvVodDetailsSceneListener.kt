/*
 * Declares the callbacks of the VOD details scene: trailer and item clicks, a PIN check, a
 * purchase status check, a wishlist membership query, and wishlist add and remove. The five calls
 * that take an AsyncReceiver report their outcome through it.
 */
package tv

import talrolix.Vod
import listeners.AsyncReceiver
import unnamed.GenericItem
import world.SceneListener

public interface TvVodDetailsSceneListener : SceneListener {
    fun onTrailerButtonClicked(vodItem: Vod?)
    fun onVodItemClicked(vodItem: GenericItem?)

    fun onPinCheck(
        pin: String?,
        callback: AsyncReceiver?
    )

    fun onCheckBuyStatus(
        vodItem: Vod?,
        callback: AsyncReceiver?
    )

    fun isInWishList(
        vodItem: Vod?,
        callback: AsyncReceiver?
    )

    fun onAddToWishListClicked(
        vodItem: Vod?,
        callback: AsyncReceiver?
    )

    fun onRemoveFromWishListClicked(
        vodItem: Vod?,
        callback: AsyncReceiver?
    )
}
