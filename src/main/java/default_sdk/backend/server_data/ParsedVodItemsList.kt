/*
 * Reads the JSON key vods into vodItems, so the Kotlin name differs from the key.
 */
package default_sdk.backend.server_data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParsedVodItemsList(
    @SerialName("vods")
    val vodItems: List<ParsedVodItem>? = null
)
