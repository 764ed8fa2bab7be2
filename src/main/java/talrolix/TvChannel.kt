/*
 * TV channel entity with an editable position index, a name, an optional logo and stream URL, and
 * optional lists of categories, tracks, video qualities, and video and audio types.
 */
package talrolix

import data_type.GList

open class TvChannel(id: Int, index: Int, name: String, logoImagePath: String?, channelUrl: String?,
                     categoryIds: GList<Int>?, audioTracks: GList<AudioTrack>?, subtitleTracks: GList<SubtitleTrack>?,
                     videoQuality: GList<Int>?, videoType: GList<Int>?, audioType: GList<Int>?)
    : GenericEntity(id, GenericEntityType.TV_CHANNEL) {

    var index = index
    val name = name
    val logoImagePath = logoImagePath
    val channelUrl = channelUrl
    init {
        // Writes to the inherited categoryIds; the !! throws NullPointerException on null, so
        // callers must pass a list, even an empty one.
        this.categoryIds = categoryIds!!
    }
    val audioTracks = audioTracks
    val subtitleTracks = subtitleTracks
    val videoQuality = videoQuality
    val videoType = videoType
    val audioType = audioType
}
