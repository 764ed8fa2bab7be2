/*
 * Holds one episode record decoded by kotlinx.serialization, with each property bound to the key
 * named in its SerialName, so renaming a property leaves the wire key unchanged. Every property
 * has a default, so a key missing from the input keeps that default instead of failing the decode.
 * Private setters leave the values readable but not writable from outside the class.
 */
package default_sdk.backend.server_data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ParsedVodEpisodeItem {
    /**
     * A missing "id" decodes as 0, which callers cannot tell apart from an id that really is 0.
     */
    @SerialName("id")
    var id: Int = 0
        private set

    @SerialName("name")
    var name: String? = null
        private set

    @SerialName("duration")
    var duration: Int = 0
        private set

    @SerialName("poster")
    var poster: String? = null
        private set

    /**
     * Nullable lists stay null when the key is absent, while an empty JSON array gives an empty
     * list, so the two cases differ.
     */
    @SerialName("audio")
    var audio: List<String>? = null
        private set

    @SerialName("subtitle")
    var subtitle: List<String>? = null
        private set

    @SerialName("category")
    var category: List<Int>? = null
        private set

    @SerialName("shortDescription")
    var shortDescription: String? = null
        private set

    @SerialName("longDescription")
    var longDescription: String? = null
        private set

    @SerialName("posterOrientation")
    var posterOrientation: Int = 0
        private set

    @SerialName("promoImage")
    var promoImage: String? = null
        private set

    @SerialName("releaseYear")
    var releaseYear: Int = 0
        private set

    @SerialName("date")
    var date: String? = null
        private set

    @SerialName("copyright")
    var copyright: String? = null
        private set

    @SerialName("producers")
    var producers: List<String>? = null
        private set

    @SerialName("parentalRate")
    var parentalRate: Int = 0
        private set

    @SerialName("rating")
    var rating: Float = 0f
        private set

    @SerialName("actors")
    var actors: List<String>? = null
        private set

    @SerialName("directors")
    var directors: List<String>? = null
        private set

    @SerialName("audioMode")
    var audioMode: String? = null
        private set

    @SerialName("videoDefinition")
    var videoDefinition: String? = null
        private set

    @SerialName("trailers")
    var trailers: List<String>? = null
        private set

    @SerialName("videoUrl")
    var videoUrl: String? = null
        private set

    @SerialName("currency")
    var currency: String? = null
        private set

    /**
     * Like rating, price falls back to 0f when absent.
     */
    @SerialName("price")
    var price: Float = 0f
        private set

    @SerialName("backgroundImage")
    var backgroundImage: String? = null
        private set
}
