/*
 * Receives the list decoded from the payload's "series" key, which stays null when that key is
 * absent.
 */
package default_sdk.backend.server_data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ParsedVodSeriesItemsList {
    @SerialName(value = "series")
    var items: List<ParsedVodSeriesItem>? = null
    
    companion object {
    }

}
