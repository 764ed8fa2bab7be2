/*
 * Binds the TV event base type to the default channel type. Categories must be non-null or
 * construction throws, while the descriptions, image path and tag may be null.
 */
package default_sdk.entities

import talrolix.TvEvent
import data_type.GList
import data_type.GLong

class DefaultTvEvent(
    id: Int,
    tvChannel: DefaultTvChannel,
    name: String,
    shortDescription: String?,
    longDescription: String?,
    imagePath: String?,
    startDate: GLong,
    endDate: GLong,
    categories: GList<Int>?,
    parentalRate: Int,
    rating: Int,
    tag: Any?
) :
    TvEvent<DefaultTvChannel>(
        id,
        tvChannel,
        name,
        shortDescription,
        longDescription,
        imagePath,
        startDate,
        endDate,
        categories!!,
        parentalRate,
        rating,
        tag
    ) {
    /**
     * These flags mark whether a recording or a reminder is scheduled for this event, and both
     * start false.
     */
    var scheduledRecording = false
    var scheduledReminder = false

}
