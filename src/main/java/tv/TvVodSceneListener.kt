/*
 * Declares the callbacks a VOD scene sends its manager: loading promotion data, promotion,
 * category and item clicks, search and settings.
 */
package tv

import zenmeBex.VodCategoryListItem

import unnamed.GenericItem

import world.SceneListener

interface TvVodSceneListener : SceneListener {
    fun getVodPromotionData()
    fun onVodPromotionItemClicked(neonVodItem: GenericItem?)
    fun onVodCategoryItemClicked(vodCategoryItem: VodCategoryListItem?)
    fun onVodItemClicked(neonVodItem: GenericItem?)
    fun onSearchClicked()
    fun onSettingsClicked()
}
