/*
 * Abstract base for shelf entries, generic in T, the type used for the background image.
 * Subclasses therefore fix how the image is held. It stores an id, a type code, a title, a time
 * range, a channel logo and progress. It also has an untyped data slot that no constructor fills.
 * The short constructor sets only id, type and background, while the long one also sets title,
 * times, logo and progress.
 */
package mobile.entities

import data_type.GLong

abstract class ShelfContentItem<T>

{
    var id = 0
    var type = 0
    var title: String? = null
    var progress = 0
    var startTime: GLong? = null
    var endTime: GLong? = null
    var channelLogo: String? = null
    /**
     * Declared nullable although both constructors require a T, so it can still be set to null
     * later.
     */
    var backgroundImage: T? = null
    var data: Any? = null

    /**
     * Int codes for the type field; neither constructor checks that a passed type is one of them.
     */
    object Type {
        val LANDSCAPE_SMALL = 0
        val LANDSCAPE_MEDIUM = 1
        val LANDSCAPE_MEDIUM_SCHEDULED = 2
        val PORTRAIT = 3
    }

    constructor(id: Int, type: Int, backgroundImage: T) {
        this.id = id
        this.type = type
        this.backgroundImage = backgroundImage
    }

    constructor(
        id: Int,
        type: Int,
        backgroundImage: T,
        title: String?,
        startTime: GLong?,
        endTime: GLong?,
        channelLogo: String?,
        progress:Int
    ) {
        this.id = id
        this.type = type
        this.backgroundImage = backgroundImage
        this.title = title
        this.startTime = startTime
        this.endTime = endTime
        this.channelLogo = channelLogo
        this.progress = progress
    }
}
