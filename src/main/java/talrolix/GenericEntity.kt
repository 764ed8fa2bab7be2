/*
 * Base class for the program's entities: it carries an id, a numeric entity type from the
 * companion constants, a free-form data payload and a list of category ids. Subclasses pass their
 * own GenericEntityType constant, for example Language passes LANGUAGE, which is 24.
 */
package talrolix

import data_type.GList

abstract class GenericEntity(id: Int, genericEntityType: Int? = null, var data: Any? = null) {
    companion object GenericEntityType {
        const val TV_CHANNEL: Int = 0
        const val TV_EVENT: Int = 1
        const val VOD: Int = 2
        const val VOD_SERIES: Int = 3
        const val VOD_SEASON: Int = 4
        const val VOD_EPISODE: Int = 5
        const val RECORDING: Int = 6
        const val FAVORITE: Int = 7
        const val PROFILES: Int = 8
        const val RECOMMENDED: Int = 9
        const val SCHEDULED_RECORDING: Int = 10
        const val SCHEDULED_REMINDER: Int = 11
        const val PROMO_PACKAGE: Int = 12
        const val PLAYBACK_SURFACE: Int = 13
        const val APP: Int = 14
        const val SUBTITLE_TRACK: Int = 15
        const val BLUETOOTH_DEVICE: Int = 16
        const val USB_DEVICE: Int = 17
        const val RECORDING_IN_PROGRESS: Int = 18
        const val ENTITY_CATEGORY: Int = 19
        const val CONTENT_ENTITY: Int = 20
        const val CONTENT_SOURCE: Int = 21
        const val ASPECT_RATIO: Int = 22
        const val DISPLAY_RESOLUTION: Int = 23
        const val LANGUAGE: Int = 24
        const val MEDIA_ITEM: Int = 25
        const val PLAYBACK_SURFACE_CONTAINER: Int = 26
        const val TIME_ZONE: Int = 27
        const val TIMESHIFT_IN_PROGRESS: Int = 28
    }

    open var id: Int = id
        protected set

    /**
     * Public and mutable, and null when a subclass omits the type argument.
     */
    var genericEntityType: Int? = null

    /**
     * Starts as an empty list, never null; only subclasses can replace it.
     */
    var categoryIds: GList<Int> = GList<Int>()
        protected set

    init {
        this.genericEntityType = genericEntityType
    }
}
