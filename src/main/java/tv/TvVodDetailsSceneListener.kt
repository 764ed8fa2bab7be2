package tv

import default_sdk.entities.DefaultVod
import listeners.AsyncReceiver
import unnamed.GenericItem
import world.SceneListener

public interface TvVodDetailsSceneListener : SceneListener {
    fun onTrailerButtonClicked(vodItem: DefaultVod?)
    fun onVodItemClicked(vodItem: GenericItem?)

    fun onPinCheck(
        pin: String?,
        callback: AsyncReceiver?
    )

    fun onCheckBuyStatus(
        vodItem: DefaultVod?,
        callback: AsyncReceiver?
    )

    fun isInWishList(
        vodItem: DefaultVod?,
        callback: AsyncReceiver?
    )

    fun onAddToWishListClicked(
        vodItem: DefaultVod?,
        callback: AsyncReceiver?
    )

    fun onRemoveFromWishListClicked(
        vodItem: DefaultVod?,
        callback: AsyncReceiver?
    )
}
