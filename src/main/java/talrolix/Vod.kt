/*
 * Represents a video-on-demand item as a GenericEntity of type VOD, keeping its text, media,
 * pricing and people lists as read-only properties.
 */
package talrolix

import data_type.GList

/**
 * Vod entity
 */
open class Vod(id: Int, val title: String, val shortDescription: String, val extendedDescription: String, val imagePath: String, val backgroundImagePath: String, val durationSec: Int, val releaseYear: Int, val trailers: GList<String>, val videoUrl: String?, val rating: Float, val currency: String, val price: Float, val actors: GList<String>, val directors: GList<String>, categoryIds: GList<Int>?, data: Any?) :
    GenericEntity(id, GenericEntityType.VOD, data) {

    init {
        // Only a non-null categoryIds replaces the inherited property; with null, the value the
        // base class left stays.
        if (categoryIds != null) this.categoryIds = categoryIds
    }
}
