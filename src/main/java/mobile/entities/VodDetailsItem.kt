/*
 * Holds the full details of a video-on-demand title as mutable properties. The single constructor
 * fills every property from its arguments, so the initial defaults only matter if the class is
 * extended.
 */
package mobile.entities

import data_type.GList

open class VodDetailsItem {
    var id: Int = 0
    var title: String? = null
    var year: Int = 0
    var actualStarRating: Float = 0.toFloat()
    /**
     * It is typed Any, so the caller decides what form the image takes; nothing here checks the
     * type.
     */
    var image: Any? = null
    var duration: Long = 0
    /**
     * Genres are kept as Int codes, not names; the constructor stores the caller's list reference,
     * so changes made through either reference show in both.
     */
    var genres: GList<Int> = GList()
    var progress: Int = 0
    var description: String? = null
    var actors: GList<String> = GList()
    var creators: GList<String> = GList()
    var isWatched: Boolean = false
    var isBought: Boolean = false
    var price: Float = 0.toFloat()
    var isAddedToWishList: Boolean = false
    /**
     * This is an extra untyped payload that is stored as given.
     */
    var obj: Any? = null

    constructor(
        id: Int,
        title: String?,
        year: Int,
        actualStarRating: Float,
        image: Any?,
        duration: Long,
        genres: GList<Int>,
        progress: Int,
        description: String?,
        actors: GList<String>,
        creators: GList<String>,
        isWatched: Boolean,
        isBought: Boolean,
        price: Float,
        isAddedToWishList: Boolean,
        obj: Any?
    ) {
        this.id = id
        this.title = title
        this.year = year
        this.actualStarRating = actualStarRating
        this.image = image
        this.duration = duration
        this.genres = genres
        this.progress = progress
        this.description = description
        this.actors = actors
        this.creators = creators
        // These flags are assigned in a different order from the parameters, but each one is set
        // from its own parameter.
        this.isBought = isBought
        this.isWatched = isWatched
        this.price = price
        this.isAddedToWishList = isAddedToWishList
        this.obj = obj
    }
}
