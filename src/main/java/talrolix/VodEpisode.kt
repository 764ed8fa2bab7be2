package talrolix

import data_type.GList

/**
 * The VodEpisode from a VodSeries
 */
open class VodEpisode(id: Int, var seasonId: Int, var seriesId: Int, title: String, shortDescription: String, extendedDescription: String, imagePath: String, backgroundImagePath: String, durationSec: Int, releaseYear: Int, var date: String, trailers: GList<String>, videoUrl: String, rating: Float, var parentalRating: Int, currency: String, price: Float, actors: GList<String>, directors: GList<String>, var producers:GList<String>, var copyright:String, data: Any?) :
    Vod(id, title, shortDescription, extendedDescription, imagePath, backgroundImagePath, durationSec, releaseYear, trailers, videoUrl, rating, currency, price, actors, directors, GList(), data) {

    /**
     * Runs after the Vod constructor, so this type replaces any set there.
     */
    init {
        // episode entity type
        genericEntityType = GenericEntityType.VOD_EPISODE
    }
}
