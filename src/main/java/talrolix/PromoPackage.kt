/*
 * Groups channels, VOD movies and VOD series for a user under one name, and registers it as a
 * generic entity tagged PROMO_PACKAGE.
 */
package talrolix

import data_type.GList

/**
 * Each type parameter is bounded, so each list holds only its own content kind. Subclasses such as
 * SubscriptionPackage also keep the PROMO_PACKAGE tag.
 */
open class PromoPackage<T : TvChannel, V : Vod, Z : VodSeries<*>>(id: Int,
                                                                 val userId: Int,
                                                                 val name: String,
                                                                 val channels: GList<T>,
                                                                 val vodMovies: GList<V>,
                                                                 val vodSeries: GList<Z>)

    : GenericEntity(id, GenericEntityType.PROMO_PACKAGE)
