/*
 * Fixes all ten of UserProfilesHandler's type parameters to the default entity classes, so this
 * handler is not generic itself, and setup and dispose do nothing.
 */
package default_sdk.default_handlers

import default_sdk.entities.DefaultProfile
import default_sdk.entities.DefaultPromoPackage
import default_sdk.entities.DefaultSocialNetwork
import default_sdk.entities.DefaultSubscriptionPackage
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import default_sdk.entities.DefaultVod
import default_sdk.entities.DefaultVodEpisode
import default_sdk.entities.DefaultVodSeason
import default_sdk.entities.DefaultVodSeries
import handlers.DataProvider
import handlers.UserProfilesHandler

/**
 * Subclasses may override setup and dispose because the class is open, but they cannot change the
 * entity types bound here.
 */
open class DefaultProfilesHandler(dataProvider: DataProvider<*>) :
    UserProfilesHandler<
            DefaultTvChannel, DefaultTvEvent, DefaultProfile, DefaultSocialNetwork,
            DefaultPromoPackage, DefaultSubscriptionPackage,
            DefaultVod, DefaultVodSeries, DefaultVodSeason, DefaultVodEpisode>(dataProvider) {
    
    override fun setup() {
    }

    override fun dispose() {
    }
}
