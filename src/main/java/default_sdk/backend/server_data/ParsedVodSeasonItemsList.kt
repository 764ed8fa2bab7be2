/*
 * Decodes the server's "seasons" array into items, which stays null when that key is absent.
 */
package default_sdk.backend.server_data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ParsedVodSeasonItemsList {
    @SerialName("seasons")
    var items: List<ParsedVodSeasonItem>? = null

    companion object
}
