/*
 * Wraps the social network base type. A null username or password throws at construction.
 */
package default_sdk.entities

import talrolix.SocialNetwork

class DefaultSocialNetwork(socialNetworkType: Int, username: String?, password: String?) :
    SocialNetwork(socialNetworkType, username!!, password!!)
