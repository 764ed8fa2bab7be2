package talrolix

open class SubtitleTrack(id: Int, languageCode: String) : GenericEntity(id, 15) {

    val languageCode = languageCode
}
