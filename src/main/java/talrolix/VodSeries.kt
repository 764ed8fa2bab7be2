package talrolix

import data_type.GList

/**
 * VodSeries entity
 */
open class VodSeries<N : VodSeason<*>?>(id: Int, title: String, shortDescription: String, extendedDescription: String, imagePath: String, backgroundImagePath: String, durationSec: Int, releaseYear: Int, trailers: GList<String>, videoUrl: String?, rating: Float, var parentalRating: Float, currency: String, price: Float, actors: GList<String>, directors: GList<String>, var producers:GList<String>,var copyright:String,categoryIds: GList<Int>?, var seasons: GList<N>, data: Any?) :
    Vod(id, title, shortDescription, extendedDescription, imagePath, backgroundImagePath, durationSec, releaseYear, trailers, videoUrl, rating, currency, price, actors, directors, categoryIds, data) {

    /**
     * Runs after the Vod constructor, so this type replaces any set there.
     */
    init {
        // series entity type
        genericEntityType = GenericEntityType.VOD_SERIES
    }
}
