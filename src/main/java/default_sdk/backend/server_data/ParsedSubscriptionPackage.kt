/*
 * Server model of a subscription package, naming its owner by userId and its content by lists of
 * channel, VOD movie and VOD series ids.
 */
package default_sdk.backend.server_data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing price decodes as 0.0, and a missing list or string decodes as null rather than empty.
 */
@Serializable
data class ParsedSubscriptionPackage(
    @SerialName("id")
    val id: Int = 0,

    @SerialName("userId")
    val userId: Int = 0,

    @SerialName("name")
    val name: String? = null,

    @SerialName("channels")
    val channels: List<Int>? = null,

    @SerialName("vodMovies")
    val vodMovies: List<Int>? = null,

    @SerialName("vodSeries")
    val vodSeries: List<Int>? = null,

    @SerialName("price")
    val price: Double = 0.0,

    @SerialName("currency")
    val currency: String? = null
)
