/*
 * Specializes ShelfContentItem for video-on-demand by adding a movie-or-series code and a video
 * URL.
 */
package mobile.entities

open class VodItem : ShelfContentItem<Any> {
    /**
     * These are the Int codes for vodItemType, but nothing here checks that a stored value is one
     * of them.
     */
    object VodItemType {
        val MOVIE = 0
        val SERIES = 1
    }

    var vodItemType: Int = 0
    var videoUrl: String? = ""

    constructor(
        id: Int,
        type: Int,
        vodItemType: Int,
        backgroundImage: Any,
        progress: Int,
        videoUrl: String?,
        title: String?
    ) : super(id, type, backgroundImage) {
        this.vodItemType = vodItemType
        // progress and title are inherited but are not passed to the ShelfContentItem constructor,
        // so they are assigned here after super runs.
        this.progress = progress
        this.videoUrl = videoUrl
        this.title = title
    }
}
