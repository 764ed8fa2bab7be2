/*
 * Extends PromoPackage with a price and a currency code. Every other argument is passed unchanged
 * to the parent, so userId, name and the content lists come from there.
 */
package talrolix

import data_type.GList

/**
 * Because the parent constructor fixes the entity tag, subscriptions are registered as
 * PROMO_PACKAGE. The type parameters repeat the parent's bounds, so channels, movies and series
 * keep the same typing.
 */
open class SubscriptionPackage<T : TvChannel, V : Vod, Z : VodSeries<*>>(id: Int,
                                                                        userId: Int,
                                                                        name: String,
                                                                        channels: GList<T>,
                                                                        vodMovies: GList<V>,
                                                                        vodSeries: GList<Z>,
                                                                        val price: Double,
                                                                        val currency: String)

    : PromoPackage<T, V, Z>(id, userId, name, channels, vodMovies, vodSeries)
