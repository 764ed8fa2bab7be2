/*
 * Button callbacks the VOD details scene sends to its manager.
 */
package mobile

interface MobileVodDetailsSceneListener : MobileGenericBrowserSceneListener {
    fun onTrailerButtonClicked()
    fun onWishListClick()
    fun onWatchClick()
    fun onResumeClick()
    fun onStartOverClick()
    fun onBuyClick()
}
