/*
 * Holds one VOD category: its id and name, the GenericItems listed under it, and whether it is
 * selected. The companion gives named category ids from 1000 to 1005.
 */
package zenmeBex

import data_type.GList

import unnamed.GenericItem

class VodCategoryListItem(var id: Int, var name: String) {
    var vodItems: GList<GenericItem> = GList<GenericItem>()
    var isSelected = false

    companion object {
        const val CATEGORY_PROMOTION = 1000
        const val CATEGORY_RECOMMENDED = 1001
        const val CATEGORY_NEW = 1002
        const val CATEGORY_MOVIES = 1003
        const val CATEGORY_SERIES = 1004
        const val CATEGORY_MY_LIBRARY = 1005
    }
}
