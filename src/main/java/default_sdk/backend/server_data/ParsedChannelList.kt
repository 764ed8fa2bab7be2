/*
 * Holds a profile's channel list, read via kotlinx.serialization from the profile_id and channels
 * keys.
 */
package default_sdk.backend.server_data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ParsedChannelList {
    @SerialName("profile_id")
    var profileId: Int = -1

    @SerialName("channels")
    var tvChannels: List<ParsedTvChannel>? = null
}
