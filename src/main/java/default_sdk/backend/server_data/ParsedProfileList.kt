/*
 * Decodes a serialized object whose "users" array fills profiles, which stays null if that key is
 * absent.
 */
package default_sdk.backend.server_data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ParsedProfileList {
    @SerialName("users")
    var profiles: List<ParsedProfile>? = null
}
