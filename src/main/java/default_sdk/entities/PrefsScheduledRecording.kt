/*
 * Holds a stored recording that keeps its channel as an id rather than a DefaultTvChannel and
 * carries an extra data string. The channel must therefore be found by that id before a
 * DefaultScheduledRecording can be built.
 */
package default_sdk.entities

import data_type.GLong

class PrefsScheduledRecording(
    id: Int, name: String?,
    tvChannelId: Int, scheduledDateStart: GLong, scheduledDateEnd: GLong,
    data: String
) {
    val id: Int
    val name: String?

    // TvChannel.Id
    val tvChannelId: Int
    val scheduledDateStart: GLong
    val scheduledDateEnd: GLong
    val data: String?

    init {
        this.id = id
        this.name = name
        this.tvChannelId = tvChannelId
        this.scheduledDateStart = scheduledDateStart
        this.scheduledDateEnd = scheduledDateEnd
        this.data = data
    }
}
