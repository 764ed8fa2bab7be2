/*
 * Adds private episode fields to VodItem. The constructor passes every argument straight to
 * VodItem, so the lateinit fields stay unset and reading one would throw.
 */
package mobile.entities

class VodEpisodeItem : VodItem {
    private var seriesId: Int = 0
    private var seasonId: Int = 0
    private lateinit var date: String
    private lateinit var copyright: String
    private var parentalRating: Int = 0
    private lateinit var producers: List<String>

    constructor(
        id: Int,
        type: Int,
        vodItemType: Int,
        backgroundImage: Any,
        progress: Int,
        videoUrl: String?,
        title: String?
    ) : super(id, type, vodItemType, backgroundImage, progress, videoUrl, title)
}
