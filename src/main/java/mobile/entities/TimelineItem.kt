/*
 * A mutable data holder for one entry in a timeline, which can be a heading, a broadcast TV event
 * or a video-on-demand episode. Each of the three constructors fills only the fields for its kind
 * of entry. Every other field keeps its default of null, 0 or false, so code that reads an entry
 * should check isTitle and which of tvEvent or vodEpisodeItem is non-null.
 */
package mobile.entities

import data_type.GLong

import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent

open class TimelineItem {
    var timelineItemSize: TimelineItemSize? = null
    var id: Int = 0
    var timelineType: TimelineType? = null
    var image: String? = null
    var channelLogo: String? = null
    var startTime: GLong? = null
    var title: String? = null
    var duration: GLong? = null
    var progress: Int = 0
    var isFinish: Boolean = false
    var isNow: Boolean = false
    var isReminded: Boolean = false
    var isRecorded: Boolean = false
    var isTitle: Boolean = false
    var tvEvent: DefaultTvEvent? = null
    /**
     * No constructor assigns this, so it stays null until a caller sets it directly.
     */
    var tvChannel: DefaultTvChannel? = null
    var vodEpisodeItem: VodEpisodeItem? = null

    /**
     * Builds a heading entry from the title alone, so the time, image, status and content fields
     * are all left at their defaults.
     */
    constructor(title: String?, isTitle: Boolean) {
        this.title = title
        this.isTitle = isTitle
    }

    /**
     * Builds a TV event entry; duration must be non-null here even though the field is nullable,
     * and vodEpisodeItem and tvChannel stay null.
     */
    constructor(
        id: Int,
        timelineType: TimelineType?,
        timelineItemSize: TimelineItemSize?,
        image: String?,
        channelLogo: String?,
        startTime: GLong?,
        title: String?,
        duration: GLong,
        progress: Int,
        isNow: Boolean,
        isFinish: Boolean,
        isReminded: Boolean,
        isRecorded: Boolean,
        tvEvent: DefaultTvEvent?,
        isTitle: Boolean
    ) {
        this.id = id
        this.timelineType = timelineType
        this.timelineItemSize = timelineItemSize
        this.image = image
        this.channelLogo = channelLogo
        this.startTime = startTime
        this.title = title
        this.duration = duration
        this.progress = progress
        this.isNow = isNow
        this.isFinish = isFinish
        this.isReminded = isReminded
        this.isRecorded = isRecorded
        this.tvEvent = tvEvent
        this.isTitle = isTitle
    }

    /**
     * Builds a VOD episode entry; startTime, duration, progress and the status flags keep their
     * defaults, and tvEvent stays null.
     */
    constructor(
        id: Int,
        timelineType: TimelineType?,
        timelineItemSize: TimelineItemSize?,
        image: String?,
        title: String?,
        vodEpisodeItem: VodEpisodeItem,
        isTitle: Boolean
    ) {
        this.id = id
        this.timelineType = timelineType
        this.timelineItemSize = timelineItemSize
        this.image = image
        this.title = title
        this.vodEpisodeItem = vodEpisodeItem
        this.isTitle = isTitle
    }

    enum class TimelineType {
        CHANNEL, TIME
    }

    enum class TimelineItemSize {
        LARGE, SMALL
    }
}
