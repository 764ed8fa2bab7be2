/*
 * Adds home-scene requests for promoted data, shelves and shelf content, plus content and see-all
 * clicks.
 */
package mobile

interface MobileHomeSceneListener : MobileGenericBrowserSceneListener {

    fun requestPromotedData()

    fun onRequestShelfs()

    fun onRequestContentData(shelfId: Int)

    fun onContentClick(contentItem: Any?)

    fun onSeeAllClicked(id: Int)

}
