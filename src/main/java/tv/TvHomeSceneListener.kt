/*
 * Callbacks from a TV home scene: settings, search and notification buttons, section choices,
 * search queries with a category id, menu item requests and clicks, and channel up and down keys.
 */
package tv

import privevik.HomeMenuItem
import world.SceneListener

interface TvHomeSceneListener : SceneListener {

    fun onSettingsClicked()
    fun onSearchClicked()
    fun onNotificationsClicked()
    fun onHomeSelected()
    fun onTvGuideSelected()
    fun onAppSelected()
    fun onVodSelected()
    fun onRecordingsSelected()
    fun onSearchQuery(searchQuery: String?, categoryId: Int)
    fun requestMenuItems()
    fun onMediaSelected()
    fun onHomeMenuItemClicked(item: HomeMenuItem)
    fun onChannelUpPressed(): Boolean
    fun onChannelDownPressed(): Boolean
}
