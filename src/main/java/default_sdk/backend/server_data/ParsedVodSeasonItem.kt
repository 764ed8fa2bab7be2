/*
 * Holds one season's data decoded from server JSON by kotlinx.serialization; keys absent from the
 * input keep the defaults shown, so numbers read as zero.
 */
package default_sdk.backend.server_data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ParsedVodSeasonItem {
    @SerialName("id")
    val id: Int = 0

    @SerialName("seriesId")
    val seriesId: Int = 0

    @SerialName("episodesCount")
    val episodesCount: Int = 0

    /**
     * Both the list and each entry in it may be null, so callers must check both.
     */
    @SerialName("episodes")
    val episodes: List<ParsedVodEpisodeItem?>? = null

    @SerialName("seasonPoster")
    val seasonPoster: String? = null

    @SerialName("year")
    val year: Int = 0

    @SerialName("seasonPrice")
    val seasonPrice: Float = 0f

    companion object
}
