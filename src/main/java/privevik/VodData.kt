/*
 * Collects genre-labelled lists as VodItem entries; add skips empty lists, so each stored entry
 * holds at least one item.
 */
package privevik

import data_type.GList
import tv.TvVodSceneManager
import unnamed.GenericItem

class VodData {
    val vodItems: GList<TvVodSceneManager.VodItem> = GList()

    fun add(genre: String, list: GList<GenericItem>) {
        if (list.size() > 0) {
            vodItems.add(TvVodSceneManager.VodItem(genre, list))
        }
    }
}
