/*
 * Adapts nullable movie data to the Vod base type. Each nullable argument except videoUrl and tag
 * is forced non-null, so a null title, description, image path, trailer list, currency, or actor,
 * director or category list throws at construction. The class is open, so subclasses may extend
 * it.
 */
package default_sdk.entities

import talrolix.Vod
import data_type.GList

open class DefaultVod(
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
    currency: String?,
    price: Float,
    actors: GList<String>?,
    directors: GList<String>?,
    categories: GList<Int>?,
    tag: Any?
) :
    Vod(
        id,
        title!!,
        shortDescription!!,
        extendedDescription!!,
        imagePath!!,
        backgroundImagePath!!,
        durationSec,
        releaseYear,
        trailers!!,
        videoUrl,
        rating,
        currency!!,
        price,
        actors!!,
        directors!!,
        categories!!,
        tag
    )
