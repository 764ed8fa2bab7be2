package mobile

import mobile.entities.VodItem

/**
 * An interface class required to receive data from the actual Scene itself
 */
interface MobileVodSceneListener : MobileGenericBrowserSceneListener {
    fun requestPromotedData()

    fun onRequestShelfs()

    fun requestVods(id: Int)

    fun requestVodSeries(id: Int)

    fun onContentClick(contentItem: Any?)

    fun onSeeAllClicked(id: Int)

    /**
     * Receives the chosen VodItem, unlike onContentClick, which takes any content or null.
     */
    fun onVodClicked(vodItem: VodItem)

}
