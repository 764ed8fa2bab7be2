/*
 * Wraps a mutable, nullable list of extras entries, each possibly null.
 */
package default_sdk.backend.server_data

import kotlinx.serialization.SerialName

class ParsedExtrasList {
    @SerialName("extras")
    var extras: MutableList<ParsedExtras?>? = null
}
