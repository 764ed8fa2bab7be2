/*
 * A DefaultVod whose base fields are filled with id 0, the given title and filler values, extended
 * with list sizing and pack details. The first constructor passes empty strings and an empty last
 * string. The second passes the text "null" for those strings and a real null as the last
 * argument.
 */
package zenmeBex

import data_type.GList

import default_sdk.entities.DefaultVod

import unnamed.GenericItem

class VodEmptyItem : DefaultVod {
    var maxItemsPerList = 0
    var totalItems = 0
    var packTitle: String? = null
    var packDescription: String? = null
    var packItems: GList<GenericItem>? = null

    constructor(maxItemsPerList: Int, totalItems: Int, title: String?, packTitle: String?, packDescription: String?) : super(
        0, title, "", "", "", "", 0, 0, GList(), "", 0.0f, "", 0.0f, GList(), GList(), GList(), ""
    ) {
        this.maxItemsPerList = maxItemsPerList
        this.totalItems = totalItems
        this.packTitle = packTitle
        this.packDescription = packDescription
    }

    /**
     * Only this constructor sets packItems, so items built with the other one keep packItems null.
     */
    constructor(
        maxItemsPerList: Int, totalItems: Int, title: String?, packTitle: String?, packDescription: String?,
        packItems: GList<GenericItem>
    ) : super(
        0, title, "null", "null", "null", "null", 0, 0, GList(), "null", 0.0f, "null", 0.0f, GList(), GList(), GList(), null
    ) {
        this.maxItemsPerList = maxItemsPerList
        this.totalItems = totalItems
        this.packTitle = packTitle
        this.packDescription = packDescription
        this.packItems = packItems
    }
}
