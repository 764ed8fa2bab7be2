/*
 * Turns loose field values into the concrete entity classes of the default SDK, with one build
 * method per entity kind. Each method passes its arguments straight to that entity's constructor.
 * The class fills every type parameter of EntityBuilder with a Default entity, so callers of the
 * generic builder get these concrete types back. Nested entities must already be built before they
 * are handed in: channels go into events, recordings and packages, episodes into seasons, seasons
 * into series, and social networks and packages into profiles. Many nullable parameters are forced
 * with !!, so a null in any of them throws NullPointerException before the constructor is called.
 */
package default_sdk.backend

import talrolix.App
import talrolix.AudioTrack
import talrolix.EntityBuilder
import talrolix.SubtitleTrack

import data_type.GList
import data_type.GLong

import default_sdk.entities.DefaultProfile
import default_sdk.entities.DefaultPromoPackage
import default_sdk.entities.DefaultRecommended
import default_sdk.entities.DefaultRecording
import default_sdk.entities.DefaultScheduledRecording
import default_sdk.entities.DefaultScheduledReminder
import default_sdk.entities.DefaultSocialNetwork
import default_sdk.entities.DefaultSubscriptionPackage
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import default_sdk.entities.DefaultVod
import default_sdk.entities.DefaultVodEpisode
import default_sdk.entities.DefaultVodSeason
import default_sdk.entities.DefaultVodSeries

/**
 * The class is open, so a subclass can override single build methods and inherit the rest. The
 * type arguments must stay in the order of EntityBuilder's parameter list, and apps stay App<*>
 * instead of a Default type.
 */
open class DefaultEntityBuilder : EntityBuilder<DefaultProfile, 
    DefaultSocialNetwork, 
    DefaultPromoPackage, 
    DefaultSubscriptionPackage,
    DefaultTvChannel,
    DefaultTvEvent,
    DefaultVod,
    DefaultVodSeries,
    DefaultVodSeason,
    DefaultVodEpisode,
    DefaultRecording,
    DefaultScheduledRecording,
    DefaultScheduledReminder,
    App<*>,
    DefaultRecommended>() {

    /**
     * The Int is stored unchanged as socialNetworkType. Username and password are required despite
     * the nullable signature, so a null in either throws NullPointerException.
     */
    override fun buildSocialNetwork(
        socialNetworkName: Int,
        socialNetworkUsername: String?,
        socialNetworkPassword: String?
    ): DefaultSocialNetwork {
        return DefaultSocialNetwork(
            socialNetworkType = socialNetworkName,
            username = socialNetworkUsername!!,
            password = socialNetworkPassword!!
        )
    }

    /**
     * No value is forced here, so logoImagePath and url may stay null. The url argument is renamed
     * channelUrl, and the GList arguments are handed over as given.
     */
    override fun buildTvChannel(
        id: Int,
        index: Int,
        name: String,
        logoImagePath: String?,
        url: String?,
        categoryIds: GList<Int>,
        audioTracks: GList<AudioTrack>,
        subtitleTracks: GList<SubtitleTrack>,
        videoQuality: GList<Int>,
        videoType: GList<Int>,
        audioType: GList<Int>
    ): DefaultTvChannel {
        return DefaultTvChannel(
            id = id,
            index = index,
            name = name,
            logoImagePath = logoImagePath,
            channelUrl = url,
            categoryIds = categoryIds,
            audioTracks = audioTracks,
            subtitleTracks = subtitleTracks,
            videoQuality = videoQuality,
            videoType = videoType,
            audioType = audioType
        )
    }

    /**
     * Every nullable text and list argument except videoUrl and tag is forced with !!. An entry
     * missing, for example, its currency or its actors list therefore fails with
     * NullPointerException, while a missing videoUrl is accepted. longDescription is stored as
     * extendedDescription and categoryIds as categories.
     */
    override fun buildVodItem(
        id: Int,
        title: String,
        shortDescription: String?,
        longDescription: String?,
        imagePath: String?,
        backgroundImagePath: String?,
        durationSec: Int,
        releaseYear: Int,
        trailers: GList<String>?,
        videoUrl: String?,
        rating: Float,
        currency: String?,
        price: Float,
        actors: GList<String>?,
        directors: GList<String>?,
        categoryIds: GList<Int>?,
        tag: Any?
    ): DefaultVod {
        return DefaultVod(
            id = id,
            title = title,
            shortDescription = shortDescription!!,
            extendedDescription = longDescription!!,
            imagePath = imagePath!!,
            backgroundImagePath = backgroundImagePath!!,
            durationSec = durationSec,
            releaseYear = releaseYear,
            trailers = trailers!!,
            videoUrl = videoUrl,
            rating = rating,
            currency = currency!!,
            price = price,
            actors = actors!!,
            directors = directors!!,
            categories = categoryIds!!,
            tag = tag
        )
    }

    override fun buildVodEpisodeItem(
        id: Int,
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
        tag: Any?
    ): DefaultVodEpisode {
        return DefaultVodEpisode(
            id = id,
            seasonId = seasonId,
            seriesId = seriesId,
            title = title,
            shortDescription = shortDescription!!,
            extendedDescription = longDescription!!,
            imagePath = imagePath!!,
            backgroundImagePath = backgroundImagePath!!,
            durationSec = durationSec,
            releaseYear = releaseYear,
            date = date!!,
            trailers = trailers!!,
            videoUrl = videoUrl!!,
            rating = rating,
            parentalRating = parentalRating,
            currency = currency!!,
            price = price,
            actors = actors!!,
            directors = directors!!,
            producers = producers!!,
            copyright = copyright!!,
            categories = categoryIds,
            tag = tag
        )
    }

    /**
     * Every app built here gets type REGULAR and false for the last argument. title is forced for
     * the third argument, so by the sixth argument it is smart-cast to a non-null String and
     * passed again.
     */
    override fun buildAppItem(
        id: Int,
        icon: Any?,
        title: String?,
        packageName: String
    ): App<*> {
        return App(
            id,
            icon,
            title!!,
            packageName,
            App.AppType.REGULAR,
            title,
            false
        )
    }

    /**
     * image is cast with as String?, so null passes but any non-String value throws
     * ClassCastException. description and source must also be non-null, or NullPointerException is
     * thrown.
     */
    override fun buildRecommendedItem(
        id: Int,
        name: String,
        description: String?,
        image: Any?,
        type: Int,
        source: Any?
    ): DefaultRecommended {
        return DefaultRecommended(
            id = id,
            name = name,
            description = description!!,
            image = image as String?,
            type = type,
            source = source!!
        )
    }

    /**
     * The arguments are positional and must follow DefaultProfile's constructor order. All seven
     * nullable strings are forced, so a profile missing, for example, its address or city throws
     * NullPointerException. pincode and imageResource are plain Ints and get no check here.
     */
    override fun buildUserProfile(
        image: String?,
        id: Int,
        username: String?,
        password: String?,
        pincode: Int,
        alias: String?,
        email: String?,
        imageResource: Int,
        address: String?,
        city: String?,
        socialNetworks: GList<DefaultSocialNetwork>,
        promoPackages: GList<DefaultPromoPackage>,
        subscriptionPackages: GList<DefaultSubscriptionPackage>
    ): DefaultProfile {
        return DefaultProfile(image!!, id, username!!, password!!, pincode, alias!!, email!!, imageResource, address!!, city!!, socialNetworks, promoPackages, subscriptionPackages)
    }

    /**
     * This is a positional pass-through in DefaultPromoPackage's parameter order. Nothing is
     * forced, because no parameter is nullable.
     */
    override fun buildPromoPackage(
        id: Int,
        userId: Int,
        name: String,
        channels: GList<DefaultTvChannel>,
        vodMovies: GList<DefaultVod>,
        vodSeries: GList<DefaultVodSeries>
    ): DefaultPromoPackage {
        return DefaultPromoPackage(id, userId, name, channels, vodMovies, vodSeries)
    }

    /**
     * It takes the same arguments as a promo package plus price and currency. Only name is forced
     * non-null.
     */
    override fun buildSubscriptionPackage(
        id: Int,
        userId: Int,
        name: String?,
        channels: GList<DefaultTvChannel>,
        vodMovies: GList<DefaultVod>,
        vodSeries: GList<DefaultVodSeries>,
        price: Double,
        currency: String
    ): DefaultSubscriptionPackage {
        return DefaultSubscriptionPackage(id, userId, name!!, channels, vodMovies, vodSeries, price, currency)
    }

    /**
     * Both descriptions, imagePath and categoryIds stay nullable. startTime and endTime become
     * startDate and endDate, and data becomes tag. Nothing here checks that endTime comes after
     * startTime.
     */
    override fun buildTvEvent(
        id: Int,
        tvChannel: DefaultTvChannel,
        name: String,
        shortDescription: String?,
        longDescription: String?,
        imagePath: String?,
        startTime: GLong,
        endTime: GLong,
        categoryIds: GList<Int>?,
        parentalRate: Int,
        rating: Int,
        data: Any?
    ): DefaultTvEvent {
        return DefaultTvEvent(
            id = id,
            tvChannel = tvChannel,
            name = name,
            shortDescription = shortDescription,
            longDescription = longDescription,
            imagePath = imagePath,
            startDate = startTime,
            endDate = endTime,
            categories = categoryIds,
            parentalRate = parentalRate,
            rating = rating,
            tag = data
        )
    }

    override fun buildVodSeriesItem(
        id: Int,
        title: String,
        shortDescription: String?,
        longDescription: String?,
        imagePath: String?,
        backgroundImagePath: String?,
        durationSec: Int,
        releaseYear: Int,
        trailers: GList<String>,
        videoUrl: String?,
        rating: Float,
        parentalRating: Float,
        currency: String?,
        price: Float,
        actors: GList<String>,
        directors: GList<String>,
        producers: GList<String>,
        copyright: String?,
        categoryIds: GList<Int>,
        seasons: GList<DefaultVodSeason>,
        tag: Any?
    ): DefaultVodSeries {
        return DefaultVodSeries(
            id = id,
            title = title,
            shortDescription = shortDescription!!,
            extendedDescription = longDescription!!,
            imagePath = imagePath!!,
            backgroundImagePath = backgroundImagePath!!,
            durationSec = durationSec,
            releaseYear = releaseYear,
            trailers = trailers,
            videoUrl = videoUrl,
            rating = rating,
            parentalRating = parentalRating,
            currency = currency!!,
            price = price,
            actors = actors,
            directors = directors,
            producers = producers,
            copyright = copyright!!,
            categories = categoryIds,
            seasons = seasons,
            tag = tag
        )
    }

    /**
     * seasonPoster may be null, but episodes is forced. A season must therefore arrive with a list
     * of already built episodes, which may be empty but not null.
     */
    override fun buildVodSeasonItem(
        id: Int,
        seriesId: Int,
        seasonPoster: String?,
        year: Int,
        seasonPrice: Float,
        episodes: GList<DefaultVodEpisode>?
    ): DefaultVodSeason {
        return DefaultVodSeason(
            id = id,
            seriesId = seriesId,
            seasonPoster = seasonPoster,
            year = year,
            seasonPrice = seasonPrice,
            episodes = episodes!!
        )
    }

    /**
     * durationInMs is stored as duration, so that field holds milliseconds. thumbnail and videoUrl
     * stay nullable, and videoUrl is renamed url.
     */
    override fun buildRecordingItem(
        id: Int,
        name: String,
        durationInMs: GLong,
        recordingDate: GLong,
        thumbnail: String?,
        videoUrl: String?,
        tvChannel: DefaultTvChannel,
        tvEvent: DefaultTvEvent
    ): DefaultRecording {
        return DefaultRecording(
            id = id,
            name = name,
            duration = durationInMs,
            recordingDate = recordingDate,
            thumbnail = thumbnail,
            url = videoUrl,
            tvChannel = tvChannel,
            tvEvent = tvEvent
        )
    }

    /**
     * tvEvent is nullable here, unlike for recordings and reminders. A scheduled recording can
     * therefore be built from a channel and its start and end times alone.
     */
    override fun buildScheduledRecordingItem(
        id: Int, 
        name: String, 
        scheduledDateStart: GLong, 
        scheduledDateEnd: GLong, 
        tvChannel: DefaultTvChannel, 
        tvEvent: DefaultTvEvent?
    ): DefaultScheduledRecording {
        return DefaultScheduledRecording(id, name, scheduledDateStart, scheduledDateEnd, tvChannel, tvEvent)
    }

    /**
     * A reminder needs both a channel and an event and has no times of its own. Nothing is forced,
     * because no parameter is nullable.
     */
    override fun buildScheduledReminderItem(
        id: Int, 
        name: String, 
        tvChannel: DefaultTvChannel, 
        tvEvent: DefaultTvEvent
    ): DefaultScheduledReminder {
        return DefaultScheduledReminder(id, name, tvChannel, tvEvent)
    }
}
