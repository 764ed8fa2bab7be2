/*
 * Subtitle track entity carrying only a numeric id and a language code.
 */
package talrolix

open class SubtitleTrack(id: Int, languageCode: String) : GenericEntity(id, GenericEntityType.SUBTITLE_TRACK) {

    val languageCode = languageCode
}
