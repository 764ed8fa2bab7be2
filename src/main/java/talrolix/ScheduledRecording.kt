/*
 * Describes a planned recording between start and end times on a channel, where the event itself
 * may be absent.
 */
package talrolix

import data_type.GLong

open class ScheduledRecording<T : TvChannel, K : TvEvent<T>>(id: Int, val name: String, val scheduledDateStart: GLong, val scheduledDateEnd: GLong, val tvChannel: T, val tvEvent: K?)

    : GenericEntity(id, GenericEntityType.SCHEDULED_RECORDING)
