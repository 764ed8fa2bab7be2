/*
 * Wrapper for a JSON object whose recordings key holds the list; an absent key gives null.
 */
package default_sdk.backend.server_data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParsedRecordingsItems(
    @SerialName("recordings")
    val recordings: List<ParsedRecordingItem>? = null
)
