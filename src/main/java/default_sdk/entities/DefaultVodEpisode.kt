package default_sdk.entities

import talrolix.VodEpisode
import data_type.GList

class DefaultVodEpisode(
    id: Int,
    seasonId: Int,
    seriesId: Int,
    title: String?,
    shortDescription: String?,
    extendedDescription: String?,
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
    categories: GList<Int>?,
    tag: Any?
) :
    VodEpisode(
        id, seasonId, seriesId, title!!, shortDescription!!, extendedDescription!!, imagePath!!,
        backgroundImagePath!!, durationSec, releaseYear, date!!,
        trailers!!, videoUrl!!, rating, parentalRating, currency!!, price,
        actors!!, directors!!, producers!!, copyright!!, tag
    )
