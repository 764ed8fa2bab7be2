/*
 * Pairs a string key with an untyped value; both start as null.
 */
package default_sdk.backend.server_data

import kotlinx.serialization.SerialName

class ParsedExtras {
    @SerialName("key")
    val key: String? = null

    @SerialName("value")
    val value: Any? = null
}
