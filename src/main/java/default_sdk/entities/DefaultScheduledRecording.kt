/*
 * Binds the scheduled recording base type to the default channel and event types. A null name
 * throws at construction, but a null event is passed on.
 */
package default_sdk.entities

import talrolix.ScheduledRecording
import data_type.GLong

class DefaultScheduledRecording(
    id: Int, name: String?, scheduledDateStart: GLong,
    scheduledDateEnd: GLong, tvChannel: DefaultTvChannel,
    tvEvent: DefaultTvEvent?
) :
    ScheduledRecording<DefaultTvChannel, DefaultTvEvent>(
        id, name!!, scheduledDateStart, scheduledDateEnd, tvChannel,
        tvEvent
    )
