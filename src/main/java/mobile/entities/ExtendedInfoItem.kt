/*
 * Carries detail for one TV event in the ON_NOW or SCHEDULED category: title, images, time range,
 * genre, credits, progress, and playback, finish, reminder and recording flags. The two
 * constructors fill the same fields, except that the longer one also takes a DefaultTvChannel as
 * its fifth argument. Because they take 16 and 17 arguments, a call selects one by argument count
 * alone. Neither constructor sets tvEvent, so it stays null until assigned afterwards. Every
 * property is a var and can be changed after construction.
 */
package mobile.entities

import data_type.GLong
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent

class ExtendedInfoItem {

    /**
     * Only two categories exist here, but the categoryType property is nullable, so code reading
     * it must also handle null.
     */
    enum class CategoryType {
        ON_NOW, SCHEDULED
    }

    var id = 0
    var categoryType: CategoryType? = null
    var title: String? = null
    var image: Any? = null
    var channelLogo: Any? = null
    var tvChannel: DefaultTvChannel? = null
    var startDate: GLong? = null
    var endDate: GLong? = null
    var genre: String? = null
    /**
     * Stored exactly as passed; this class applies no range check.
     */
    var progress = 0
    var description: String? = null
    var actors: String? = null
    var creators: String? = null
    var isPlay = false
    var isFinish = false
    var isReminded = false
    var isRecorded = false
    var tvEvent: DefaultTvEvent? = null

    /**
     * Leaves tvChannel and tvEvent null; the other constructor is the one that also stores a
     * channel.
     */
    constructor(
        id: Int,
        categoryType: CategoryType?,
        title: String?,
        image: Any?,
        channelLogo: Any?,
        startDate: GLong?,
        endDate: GLong?,
        genre: String?,
        progress: Int,
        description: String?,
        actors: String?,
        creators: String?,
        isPlay: Boolean,
        isFinish: Boolean,
        isReminded: Boolean,
        isRecorded:Boolean
    ) {
        this.id = id
        this.categoryType = categoryType
        this.title = title
        this.image = image
        this.channelLogo = channelLogo
        this.startDate = startDate
        this.endDate = endDate
        this.genre = genre
        this.progress = progress
        this.description = description
        this.actors = actors
        this.creators = creators
        this.isPlay = isPlay
        this.isFinish = isFinish
        this.isReminded = isReminded
        this.isRecorded = isRecorded
    }

    /**
     * Identical to the first constructor except that it also stores tvChannel, passed fifth,
     * between image and channelLogo.
     */
    constructor(
        id: Int,
        categoryType: CategoryType?,
        title: String?,
        image: Any?,
        tvChannel: DefaultTvChannel?,
        channelLogo: Any?,
        startDate: GLong?,
        endDate: GLong?,
        genre: String?,
        progress: Int,
        description: String?,
        actors: String?,
        creators: String?,
        isPlay: Boolean,
        isFinish: Boolean,
        isReminded: Boolean,
        isRecorded:Boolean
    ) {
        this.id = id
        this.categoryType = categoryType
        this.title = title
        this.image = image
        this.channelLogo = channelLogo
        this.startDate = startDate
        this.endDate = endDate
        this.genre = genre
        this.progress = progress
        this.description = description
        this.actors = actors
        this.creators = creators
        this.isPlay = isPlay
        this.isFinish = isFinish
        this.isReminded = isReminded
        this.isRecorded = isRecorded
        this.tvChannel = tvChannel
    }
}
