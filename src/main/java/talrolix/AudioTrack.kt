/*
 * Mutable pairing of an audio track id with its language code.
 */
package talrolix

/**
 * Audio Track
 *
 */
open class AudioTrack {

    var id: Int
    var languageCode: String

    constructor(id: Int, languageCode: String) {
        this.id = id
        this.languageCode = languageCode
    }

}
