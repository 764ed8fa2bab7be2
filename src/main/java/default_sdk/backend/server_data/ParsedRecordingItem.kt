/*
 * Server model of one recording, tied to a channel and event by id; any key missing from the JSON
 * decodes to zero or null.
 */
package default_sdk.backend.server_data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParsedRecordingItem(
    @SerialName("id")
    val id: Int = 0,

    @SerialName("channelId")
    val channelId: Int = 0,

    @SerialName("eventId")
    val eventId: Int = 0,

    @SerialName("duration")
    val duration: Long = 0,

    @SerialName("videoUrl")
    val videoUrl: String? = null
)
