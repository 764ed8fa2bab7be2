/*
 * Server model of one social network account's username and password; socialNetworkType is a plain
 * integer, and missing keys decode to zero or null.
 */
package default_sdk.backend.server_data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParsedSocialNetwork(
    @SerialName("socialNetworkType")
    val socialNetworkType: Int = 0,

    @SerialName("username")
    val username: String? = null,

    @SerialName("password")
    val password: String? = null
)
