/*
 * Holds one video-on-demand series entry that kotlinx.serialization decodes from keyed data. Each
 * property has a default, so a key missing from the input keeps that default instead of failing
 * decoding. Seasons nest ParsedVodSeasonItem objects decoded the same way.
 */
package default_sdk.backend.server_data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialization plugin generates the serializer, and decoding is the only way these read-only
 * properties get non-default values.
 */
@Serializable
    class ParsedVodSeriesItem {
        @SerialName("id")
        val id: Int = 0

        @SerialName("name")
        val name: String = ""

        @SerialName("duration")
        val duration: Int = 0

        @SerialName("poster")
        val poster: String = ""

        /**
         * Audio, subtitle and category default to null, so a missing key stays distinct from an
         * empty list; producers, actors, directors and trailers default to empty.
         */
        @SerialName("audio")
        val audio: MutableList<String>? = null

        @SerialName("subtitle")
        val subtitle: MutableList<String>? = null

        @SerialName("category")
        val category: MutableList<Int>? = null

        @SerialName("shortDescription")
        val shortDescription: String = ""

        @SerialName("longDescription")
        val longDescription: String = ""

        @SerialName("posterOrientation")
        val posterOrientation: Int = 0

        @SerialName("promoImage")
        val promoImage: String = ""

        @SerialName("releaseYear")
        val releaseYear: Int = 0

        @SerialName("copyright")
        val copyright: String = ""

        @SerialName("producers")
        val producers: MutableList<String> = ArrayList<String>()

        @SerialName("parentalRate")
        val parentalRate: Float = 0f

        @SerialName("rating")
        val rating: Float = 0f

        @SerialName("actors")
        val actors: MutableList<String> = ArrayList<String>()

        @SerialName("directors")
        val directors: MutableList<String> = ArrayList<String>()

        @SerialName("audioMode")
        val audioMode: String = ""

        @SerialName("videoDefinition")
        val videoDefinition: String = ""

        @SerialName("trailers")
        val trailers: MutableList<String> = ArrayList<String>()

        @SerialName("videoUrl")
        val videoUrl: String = ""

        @SerialName("currency")
        val currency: String = ""

        @SerialName("price")
        val price: Float = 0f

        @SerialName("backgroundImage")
        val backgroundImage: String = ""

        /**
         * This is null when the key is absent, and each element uses ParsedVodSeasonItem's own
         * serializer.
         */
        @SerialName("seasons")
        val seasons: MutableList<ParsedVodSeasonItem>? = null
    }
