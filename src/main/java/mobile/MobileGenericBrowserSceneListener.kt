/*
 * Declares the navigation, promotion, swipe and search callbacks that mobile browser scenes share,
 * on top of SceneListener.
 */
package mobile

import world.SceneListener

interface MobileGenericBrowserSceneListener : SceneListener {

    fun onSettingsClicked()

    fun onSearchClicked()

    fun onHomeClicked()

    fun onChannelsClicked()

    fun onOnDemandClicked()

    override fun onSceneInitialized()

    fun onPromotionStart()

    fun onPromotedItemClick()

    fun onSwipeLeft()

    fun onSwipeRight()

    fun onSearchQuery(searchQuery: String?, categoryId: Int)
}
