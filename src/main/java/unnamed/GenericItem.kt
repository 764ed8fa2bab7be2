/*
 * Wraps any content object in `data`, together with layout values for orientation, size and item
 * type, and gives one way to read its image, id, title, description, rating and release year. Each
 * accessor checks the runtime type of `data` every time it is called, so reassigning `data`
 * changes what they return. For scheduled recordings, the image comes from `eventImagePath`, which
 * callers set separately.
 */
package unnamed

import default_sdk.entities.DefaultRecommended
import default_sdk.entities.DefaultRecording
import default_sdk.entities.DefaultScheduledRecording
import default_sdk.entities.DefaultScheduledReminder
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import default_sdk.entities.DefaultVod
import default_sdk.entities.DefaultVodEpisode
import default_sdk.entities.DefaultVodSeries
import mobile.entities.PromotedItem

/**
 * `mId` is stored apart from `id()`, which reads the id from `data` instead. `itemOrientation` and
 * `itemType` are plain Ints, with nothing tying them to the constants below.
 */
class GenericItem(
    var mId: Int, var data: Any?,
    var itemOrientation: Int, var width: Float,
    var height: Float, var itemType: Int
) {
    var youtubeVideoId: String? = null
    var offlineRecommendedIcon = 0
    /**
     * Read only by `imagePath()` when `data` is a DefaultScheduledRecording; stays null unless a
     * caller sets it.
     */
    var eventImagePath: String? = null
    var isWrapContainer = false

    object ItemType {
        const val NONE = -1
        const val RECOMMENDED = 0
        const val TV_GUIDE = 1
        const val FEATURED = 2
        const val FAVORITE_APPS = 3
        const val TOP_PICKS = 4
        const val RECENTLY_RECORDED = 5
        const val MEDIA = 6
    }

    object ItemOrientation {
        const val NONE = 0
        const val PORTRAIT = 1
        const val LANDSCAPE = 2
    }

    /**
     * The branch order matters only where a value matches more than one type, since the first
     * match wins. Null or unlisted `data` gives "" rather than null. The DefaultRecommended branch
     * throws if `image` is not a String.
     */
    fun imagePath(): String? = when (data) {
            is DefaultVod -> (data as DefaultVod).imagePath
            is DefaultVodSeries -> (data as DefaultVodSeries).imagePath
            is DefaultVodEpisode -> (data as DefaultVodEpisode).backgroundImagePath
            is DefaultRecommended -> (data as DefaultRecommended).image as String
            is DefaultTvEvent -> (data as DefaultTvEvent).imagePath
            is DefaultScheduledRecording -> eventImagePath
            is DefaultRecording -> (data as DefaultRecording).image
            is DefaultScheduledReminder -> (data as DefaultScheduledReminder).tvEvent.imagePath
            is DefaultTvChannel -> (data as DefaultTvChannel).logoImagePath
            is PromotedItem -> (data as PromotedItem).image
            else -> ""
        }


    /**
     * A PromotedItem has no branch here, so it gets `UNDEFINED_HOME_CONTENT_ITEM_ID` (-1), as does
     * null `data`.
     */
    fun id(): Int = when (data) {
            is DefaultVod -> (data as DefaultVod).id
            is DefaultVodSeries -> (data as DefaultVodSeries).id
            is DefaultVodEpisode -> (data as DefaultVodEpisode).id
            is DefaultRecommended -> (data as DefaultRecommended).id
            is DefaultTvEvent -> (data as DefaultTvEvent).id
            is DefaultRecording -> (data as DefaultRecording).id
            is DefaultScheduledRecording -> (data as DefaultScheduledRecording).id
            is DefaultScheduledReminder -> (data as DefaultScheduledReminder).id
            is DefaultTvChannel -> (data as DefaultTvChannel).id
            else -> UNDEFINED_HOME_CONTENT_ITEM_ID
        }


    /**
     * PromotedItem and null `data` fall to the else branch and give "".
     */
    fun title(): String? = when (data) {
            is DefaultVod -> (data as DefaultVod).title
            is DefaultVodSeries -> (data as DefaultVodSeries).title
            is DefaultVodEpisode -> (data as DefaultVodEpisode).title
            is DefaultRecommended -> (data as DefaultRecommended).name
            is DefaultTvEvent -> (data as DefaultTvEvent).name
            is DefaultRecording -> (data as DefaultRecording).name
            is DefaultScheduledRecording -> (data as DefaultScheduledRecording).name
            is DefaultScheduledReminder -> (data as DefaultScheduledReminder).name
            is DefaultTvChannel -> (data as DefaultTvChannel).name
            else -> ""
        }

    // Any other data is expected to be a VOD episode.
    fun shortDescription(): String? {
        // The else branch casts unconditionally, so null `data` or, for example, a DefaultTvEvent
        // or PromotedItem throws here instead of returning a default.
        return when (data) {
            is DefaultVod -> (data as DefaultVod).shortDescription
            is DefaultVodSeries -> (data as DefaultVodSeries).shortDescription
            is DefaultScheduledReminder -> (data as DefaultScheduledReminder).tvEvent.shortDescription
            else -> (data as DefaultVodEpisode).shortDescription
        }
    }

    /**
     * Only DefaultVod and DefaultVodSeries are handled; any other `data`, including null, throws
     * at the cast.
     */
    val rating: Float
        get() = when (data) {
            is DefaultVod -> (data as DefaultVod).rating
            else -> (data as DefaultVodSeries).rating
        }

    /**
     * Has the same type limits as `rating`: any `data` other than a DefaultVod is cast to
     * DefaultVodSeries.
     */
    val releaseYear: Int
        get() = when (data) {
            is DefaultVod -> (data as DefaultVod).releaseYear
            else -> (data as DefaultVodSeries).releaseYear
        }

    companion object {
        /**
         * Sentinel that `id()` returns when `data` has no id branch.
         */
        const val UNDEFINED_HOME_CONTENT_ITEM_ID = -1
    }
}
