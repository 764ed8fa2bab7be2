/*
 * Server model of one TV channel, with its id, list position, name, stream and logo URLs, plus
 * integer and string lists describing its categories, audio, subtitles and video.
 */
package default_sdk.backend.server_data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike the other text fields, name defaults to an empty string rather than null; every list
 * field stays null when its key is absent.
 */
@Serializable
data class ParsedTvChannel(
    @SerialName("id")
    val id: Int = 0,

    @SerialName("index")
    val index: Int = 0,

    @SerialName("name")
    val name: String = "",

    @SerialName("logo")
    val logo: String? = null,

    @SerialName("url")
    val url: String? = null,

    @SerialName("category")
    val category: List<Int>? = null,

    @SerialName("audio")
    val audio: List<String>? = null,

    @SerialName("subtitle")
    val subtitle: List<String>? = null,

    @SerialName("videoQuality")
    val videoQuality: List<Int>? = null,

    @SerialName("videoType")
    val videoType: List<Int>? = null,

    @SerialName("audioType")
    val audioType: List<Int>? = null
)
