/*
 * Declares an abstract factory that turns raw field values into the program's concrete entity
 * types, with one build method per type. The type parameters bind each result type to the types it
 * contains, so a subclass picks one family, for example its own channel type T, and every method
 * that takes or returns channels uses that same T. Composite entities take children that are
 * already built, so callers must build bottom up: channels, films and series before packages,
 * episodes before seasons before series, and channel plus event before recordings and reminders.
 */
package talrolix

import data_type.GList
import data_type.GLong

/**
 * The bounds chain the families together: Q and U hold T, V and Z; Z holds N and N holds E; K is a
 * TvEvent of T; and R, S and L all pair T with K, so a mismatched family fails to compile.
 */
abstract class EntityBuilder<P: UserProfile<G, Q, U>,
                             G : SocialNetwork,
                             Q : PromoPackage<T, V, Z>,
                             U : SubscriptionPackage<T, V, Z>,
                             T : TvChannel,
                             K : TvEvent<T>,
                             V : Vod,
                             Z : VodSeries<N>,
                             N : VodSeason<E>,
                             E : VodEpisode,
                             R : Recording<T, K, *>,
                             S : ScheduledRecording<T,K>, L: ScheduledReminder<T,K>, W: App<*>, H:Recommended<*>> {

    /**
     * Needs the profile's social networks and both package lists built first; username, email,
     * address and the other text fields may be null, while pincode and imageResource are plain
     * Ints.
     */
    abstract fun buildUserProfile(image: String?, id: Int, username: String?,
                                  password: String?, pincode: Int, alias: String?, email: String?,
                                  imageResource: Int, address: String?, city: String?,
                                  socialNetworks: GList<G>, promoPackages: GList<Q>,
                                  subscriptionPackages: GList<U>): P

    abstract fun buildSocialNetwork(socialNetworkName:Int, socialNetworkUsername:String?,
                                    socialNetworkPassword:String?): G


    abstract fun buildPromoPackage(id: Int, userId: Int, name:String,
                                   channels: GList<T>, vodMovies: GList<V>,
                                   vodSeries: GList<Z>): Q

    /**
     * Unlike a promo package, a subscription package may have a null name, and it also carries a
     * price with a non-null currency string.
     */
    abstract fun buildSubscriptionPackage(id: Int, userId: Int, name:String?,
                                          channels:GList<T>, vodMovies:GList<V>,
                                          vodSeries:GList<Z>, price:Double, currency:String): U

    abstract fun buildTvChannel(id:Int, index:Int, name:String, logoImagePath:String?,
                                url:String?, categoryIds:GList<Int>, audioTracks:GList<AudioTrack>,
                                subtitleTracks:GList<SubtitleTrack>, videoQuality:GList<Int>,
                                videoType:GList<Int>, audioType:GList<Int>): T

    /**
     * The event receives the channel object itself, not its id, so the channel must exist before
     * its events; startTime and endTime come as GLong, categoryIds may be null, and data is an
     * untyped payload.
     */
    abstract fun buildTvEvent(id: Int, tvChannel: T, name: String, shortDescription: String?, longDescription: String?,
                              imagePath: String?, startTime: GLong, endTime: GLong, categoryIds: GList<Int>?, parentalRate: Int,
                              rating: Int, data: Any?): K

    abstract fun buildVodItem(id: Int, title: String, shortDescription: String?, longDescription: String?, imagePath: String?, backgroundImagePath: String?, durationSec: Int, releaseYear: Int, trailers: GList<String>?, videoUrl: String?, rating: Float, currency: String?, price: Float, actors: GList<String>?, directors: GList<String>?, categoryIds: GList<Int>?, tag: Any?): V

    /**
     * Requires non-null trailer, people and category lists, unlike buildVodItem, and needs its
     * seasons built first.
     */
    abstract fun buildVodSeriesItem(
        id: Int, title: String, shortDescription: String?, longDescription: String?, imagePath: String?, backgroundImagePath: String?, durationSec: Int, releaseYear: Int, trailers: GList<String>, videoUrl: String?,
        rating: Float, parentalRating: Float, currency: String?, price: Float, actors: GList<String>, directors: GList<String>, producers: GList<String>, copyright: String?, categoryIds: GList<Int>, seasons: GList<N>,
        tag: Any?
    ): Z

    /**
     * Takes the already built episodes, which may be null, so episodes are created before their
     * season; seriesId links the season to a series that is built afterwards from these seasons.
     */
    abstract fun buildVodSeasonItem(
        id: Int, seriesId: Int, seasonPoster: String?, year: Int, seasonPrice: Float, episodes: GList<E>?
    ): N


    abstract fun buildVodEpisodeItem(id: Int,
                                     seasonId: Int,
                                     seriesId: Int,
                                     title: String,
                                     shortDescription: String?,
                                     longDescription: String?,
                                     imagePath: String?,
                                     backgroundImagePath: String?,
                                     durationSec: Int,
                                     releaseYear: Int,
                                     date: String?,
                                     trailers: GList<String>?,
                                     videoUrl: String?,
                                     rating: Float,
                                     parentalRating: Int,
                                     currency: String?,
                                     price: Float,
                                     actors: GList<String>?,
                                     directors: GList<String>?,
                                     producers: GList<String>?,
                                     copyright: String?,
                                     categoryIds: GList<Int>?,
                                     tag: Any?): E

    abstract fun buildRecordingItem(id: Int, name: String, durationInMs: GLong, recordingDate: GLong, thumbnail: String?, videoUrl: String?, tvChannel: T, tvEvent: K): R

    /**
     * Unlike buildRecordingItem, the event here may be null, so a scheduled recording can rest on
     * a channel plus a start and an end alone.
     */
    abstract fun buildScheduledRecordingItem(id: Int, name: String, scheduledDateStart: GLong, scheduledDateEnd: GLong, tvChannel: T, tvEvent: K?): S

    abstract fun buildScheduledReminderItem(id: Int, name: String, tvChannel: T, tvEvent: K): L

    abstract fun buildAppItem(id: Int, icon: Any?, title: String?, packageName: String): W

    abstract fun buildRecommendedItem(id: Int, name: String, description: String?, image: Any?, type: Int, source: Any?): H

}
