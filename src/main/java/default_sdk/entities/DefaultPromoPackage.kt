package default_sdk.entities

import talrolix.PromoPackage
import data_type.GList

/**
 * Promo package default implementation
 */
open class DefaultPromoPackage(
    id : Int,
    profileId: Int,
    name: String?,
    channels: GList<DefaultTvChannel>?,
    vodMovies: GList<DefaultVod>?,
    vodSeries: GList<DefaultVodSeries>?
) : PromoPackage<DefaultTvChannel, DefaultVod, DefaultVodSeries>(id, profileId, name!!, channels!!, vodMovies!!, vodSeries!!)
