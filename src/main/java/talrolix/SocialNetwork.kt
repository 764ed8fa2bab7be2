/*
 * Holds credentials for one social network account, identified by socialNetworkType.
 */
package talrolix

open class SocialNetwork(val socialNetworkType: Int, val username: String, val password: String) {


    /**
     * The names here are strings, while socialNetworkType is an Int.
     */
    object SocialNetworkType {
        val FACEBOOK = "Facebook"
        val INSTAGRAM = "Instagram"
        val VKONTAKTE = "Vkontakte"
        val TWITTER = "Twitter"
        val ODNOKLASSNIKI = "Odnoklassniki"

    }
}
