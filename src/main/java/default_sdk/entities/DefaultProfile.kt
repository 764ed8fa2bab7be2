package default_sdk.entities

import talrolix.UserProfile
import data_type.GList

/**
 * Default Sdk User profile class
 */
open class DefaultProfile (
    image: String?,
    userId: Int,
    username: String?,
    password: String?,
    pinCode : Int,
    alias: String?,
    email: String?,
    imageResource: Int,
    address: String?,
    city: String?,
    socialNetworks: GList<DefaultSocialNetwork>,
    promoPackages: GList<DefaultPromoPackage>,
    subscriptionPackages: GList<DefaultSubscriptionPackage>
) : UserProfile<DefaultSocialNetwork, DefaultPromoPackage, DefaultSubscriptionPackage>(image!!, userId, username!!, password!!, pinCode, alias!!, email!!, imageResource, address!!, city!!, socialNetworks, promoPackages, subscriptionPackages)
