/*
 * Programme entry tied to a channel of type T, with descriptions, image, editable start and end
 * times, parental rate, rating and free-form data; T lets a subclass of TvChannel keep its own
 * type here.
 */
package talrolix

import data_type.GList
import data_type.GLong

open class TvEvent<T : TvChannel>(id: Int, tvChannel: T, name: String, shortDescription: String?,
                                         longDescription: String?, imagePath: String?, startDate: GLong,
                                         endDate: GLong, categoryIds: GList<Int>?, parentalRate: Int,
                                         rating: Int, data: Any?)
    : GenericEntity(id, GenericEntityType.TV_EVENT) {

    val tvChannel: T = tvChannel
    val name: String = name
    val shortDescription: String? = shortDescription
    val longDescription: String? = longDescription
    var startDate: GLong = startDate
    var endDate: GLong = endDate

    init {
        // As in TvChannel, a null categoryIds throws NullPointerException here, while data may be
        // null and is stored on the inherited field as given.
        this.categoryIds = categoryIds!!
        this.data = data
    }

    val imagePath: String? = imagePath
    val parentalRate: Int = parentalRate
    val rating: Int = rating
}
