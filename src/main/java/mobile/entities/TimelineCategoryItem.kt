/*
 * Extends ChannelCategory with a channel, its logo, an event time range and a clicked flag. Both
 * constructors pass id, type and title up to ChannelCategory. The shorter one leaves the times
 * null and isClicked false, while the longer one sets them too. The inherited entityCategory is
 * set by neither constructor.
 */
package mobile.entities

import data_type.GLong
import default_sdk.entities.DefaultTvChannel

class TimelineCategoryItem : ChannelCategory {
    var chanelLogo: Any? = null
    var tvChannel: DefaultTvChannel? = null
    var startEventTime: GLong? = null
    var endEventTime: GLong? = null
    var isClicked = false

    constructor(
        id: Int,
        type: Int,
        title: String?,
        chanelLogo: Any?,
        tvChannel: DefaultTvChannel?
    ) : super(id, type, title) {
        this.chanelLogo = chanelLogo
        this.tvChannel = tvChannel
    }

    /**
     * After tvChannel the argument order is isClicked, then start time, then end time, which
     * differs from the order the fields are declared in.
     */
    constructor(
        id: Int,
        type: Int,
        title: String?,
        chanelLogo: Any?,
        tvChannel: DefaultTvChannel?,
        isClicked:Boolean,
        startEventTime: GLong?,
        endEventTime:GLong?
    ) : super(id, type, title) {
        this.chanelLogo = chanelLogo
        this.tvChannel = tvChannel
        this.isClicked = isClicked
        this.startEventTime = startEventTime
        this.endEventTime = endEventTime
    }
}
