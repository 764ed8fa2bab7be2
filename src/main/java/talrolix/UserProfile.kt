/*
 * User profile entity holding login details, contact fields and lists of social networks, promo
 * packages and subscription packages. The three type parameters fix the element type of each list,
 * so one profile class serves differing package and network models.
 */
package talrolix

import data_type.GList

open class UserProfile<G : SocialNetwork, Q : PromoPackage<*,*,*>, U : SubscriptionPackage<*,*,*>> (image: String, userId: Int, username: String, password: String, pinCode: Int, alias: String,
                                           email: String, imageResource: Int, address: String, city: String,
                                           socialNetworks: GList<G>, promoPackages: GList<Q>, subscriptionPackages: GList<U>)
    : GenericEntity(userId, GenericEntityType.PROFILES) {

    var pinCode: Int = pinCode
    var username: String = username
    var password: String = password
    var imageResource: Int = imageResource
    var city: String = city
    var address: String = address
    var alias: String = alias
    var image: String = image
    /**
     * userId is also passed to GenericEntity as the entity id at construction. Reassigning this
     * property later does not re-run that constructor, so the two values can then differ.
     */
    var userId: Int = userId
    var email: String = email
    var socialNetworks: GList<G> = socialNetworks
    var promoPackages: GList<Q> = promoPackages
    var subscriptionPackages: GList<U> = subscriptionPackages
}
