/*
 * Server model of one programme guide event, linked to its channel by channelId, with texts, an
 * image URL, start and end times in milliseconds, category ids and integer ratings.
 */
package default_sdk.backend.server_data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Either time decodes to 0 when its key is missing, so the event keeps a zero bound rather than
 * failing.
 */
@Serializable
data class ParsedTvEvent(
    @SerialName("id")
    val id: Int = 0,

    @SerialName("channelId")
    val channelId: Int = 0,

    @SerialName("name")
    val name: String? = null,

    @SerialName("shortDescription")
    val shortDescription: String? = null,

    @SerialName("longDescription")
    val longDescription: String? = null,

    @SerialName("imageUrl")
    val imageUrl: String? = null,

    @SerialName("startTimeMs")
    val startTimeMs: Long = 0,

    @SerialName("endTimeMs")
    val endTimeMs: Long = 0,

    @SerialName("category")
    val category: List<Int>? = null,

    @SerialName("parentalRate")
    val parentalRate: Int = 0,

    @SerialName("rating")
    val rating: Int = 0
)
