package default_sdk.entities

import talrolix.VodSeries
import data_type.GList

/**
 * videoUrl, categories and tag may be null; every other nullable argument, including seasons,
 * throws when null. parentalRating is a Float here, unlike the episode's Int.
 */
class DefaultVodSeries(
    id: Int,
    title: String?,
    shortDescription: String?,
    extendedDescription: String?,
    imagePath: String?,
    backgroundImagePath: String?,
    durationSec: Int,
    releaseYear: Int,
    trailers: GList<String>?,
    videoUrl: String?,
    rating: Float,
    parentalRating: Float,
    currency: String?,
    price: Float,
    actors: GList<String>?,
    directors: GList<String>?,
    producers: GList<String>?,
    copyright: String?,
    categories: GList<Int>?,
    seasons: GList<DefaultVodSeason>?,
    tag: Any?
) :
    VodSeries<DefaultVodSeason>(
        id, title!!, shortDescription!!, extendedDescription!!,
        imagePath!!, backgroundImagePath!!, durationSec, releaseYear,
        trailers!!, videoUrl, rating, parentalRating, currency!!,
        price, actors!!, directors!!, producers!!, copyright!!, categories, seasons!!, tag
    )
