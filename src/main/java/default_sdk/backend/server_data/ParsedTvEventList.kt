/*
 * Decodes a JSON object whose events key holds the event list; absent gives null.
 */
package default_sdk.backend.server_data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParsedTvEventList(
    @SerialName("events")
    val events: List<ParsedTvEvent>? = null
)
