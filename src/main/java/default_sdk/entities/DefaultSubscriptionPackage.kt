/*
 * Binds the subscription package base type to the default channel, movie and series types. Name,
 * all three lists and currency are declared nullable, but each of them throws on null during
 * construction; the class is open for subclasses.
 */
package default_sdk.entities

import talrolix.SubscriptionPackage
import data_type.GList

open class DefaultSubscriptionPackage(
    id: Int,
    profileId: Int,
    name: String?,
    channels: GList<DefaultTvChannel>?,
    vodMovies: GList<DefaultVod>?,
    vodSeries: GList<DefaultVodSeries>?,
    price: Double,
    currency: String?
) :
    SubscriptionPackage<DefaultTvChannel, DefaultVod, DefaultVodSeries>(
        id,
        profileId,
        name!!,
        channels!!,
        vodMovies!!,
        vodSeries!!,
        price,
        currency!!
    )
