/*
 * Holds one item decoded from server JSON by kotlinx.serialization, with each property bound to
 * the JSON key named in its SerialName. Keys missing from the payload fall back to the property
 * initializers: null for most strings and lists, and zero for numbers.
 */
package default_sdk.backend.server_data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ParsedVodItem {
    /**
     * Numeric fields default to 0, so a missing key and an explicit 0 decode to the same value.
     */
    @SerialName("id")
    val id: Int = 0

    @SerialName("name")
    val name: String? = null

    @SerialName("duration")
    val duration: Int = 0

    @SerialName("poster")
    val poster: String? = null

    @SerialName("audio")
    val audio: List<String>? = null

    @SerialName("subtitle")
    val subtitle: List<String>? = null

    /**
     * The only var here, so callers can replace the category id list after decoding, while every
     * other field stays fixed once built.
     */
    @SerialName("category")
    var category: List<Int>? = null

    @SerialName("shortDescription")
    val shortDescription: String? = null

    @SerialName("longDescription")
    val longDescription: String? = null

    @SerialName("posterOrientation")
    val posterOrientation: Int = 0

    @SerialName("promoImage")
    val promoImage: String? = null

    @SerialName("releaseYear")
    val releaseYear: Int = 0

    @SerialName("copyright")
    val copyright: String? = null

    @SerialName("producers")
    val producers: List<String>? = null

    @SerialName("parentalRate")
    val parentalRate: Float = 0f

    @SerialName("rating")
    val rating: Float = 0f

    @SerialName("actors")
    val actors: List<String>? = null

    @SerialName("directors")
    val directors: List<String>? = null

    @SerialName("audioMode")
    val audioMode: String? = null

    @SerialName("videoDefinition")
    val videoDefinition: String? = null

    @SerialName("trailers")
    val trailers: List<String>? = null

    @SerialName("videoUrl")
    val videoUrl: String? = null

    /**
     * Non-null, unlike the other string fields, so readers need no null check.
     */
    @SerialName("currency")
    val currency: String = ""

    @SerialName("price")
    val price: Float = 0f

    @SerialName("backgroundImage")
    val backgroundImage: String? = null
}
