/*
 * A kotlinx.serialization model of a user profile decoded from JSON, with each property bound to
 * the JSON key in its @SerialName. The setters are private, so callers can read the values but
 * cannot reassign them. A key that is missing from the input leaves the property at its declared
 * default.
 */
package default_sdk.backend.server_data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ParsedProfile {

    // ====================================================== //
    // == Public properties ================================= //
    // ====================================================== //

    @SerialName("image")
    var image: String? = null
        private set

    /**
     * When the "id" key is absent the value stays 0, so an explicit 0 cannot be told apart from a
     * missing id.
     */
    @SerialName("id")
    var id: Int = 0
        private set

    @SerialName("username")
    var username: String? = null
        private set

    @SerialName("password")
    var password: String? = null
        private set

    /**
     * Like id, pinCode falls back to 0 when its key is missing.
     */
    @SerialName("pinCode")
    var pinCode: Int = 0
        private set

    @SerialName("alias")
    var alias: String? = null
        private set

    @SerialName("email")
    var email: String? = null
        private set

    @SerialName("address")
    var address: String? = null
        private set

    @SerialName("city")
    var city: String? = null
        private set

    @SerialName("language")
    var language: String? = null
        private set

    /**
     * Both the list and each of its entries may be null, so readers must check both levels before
     * use.
     */
    @SerialName("socialNetworks")
    var socialNetworks: List<ParsedSocialNetwork?>? = null
        private set

    @SerialName("promoPackages")
    var promoPackages: List<ParsedPromoPackage?>? = null
        private set

    @SerialName("subscriptionPackages")
    var subscriptionPackages: List<ParsedSubscriptionPackage?>? = null
        private set

    // ====================================================== //
    // == Constructor ======================================= //
    // ====================================================== //

    constructor() {
    }

    // ====================================================== //
    // == Public methods ==================================== //
    // ====================================================== //

    companion object {
    }
}
