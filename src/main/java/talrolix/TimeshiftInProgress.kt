/*
 * Tracks a running timeshift for one channel and event, with buffered and watched durations that
 * both start at zero.
 */
package talrolix

import data_type.GLong

open class TimeshiftInProgress(id: Int, timeshiftStart: GLong, timeshiftEnd: GLong, tvChannel: TvChannel, tvEvent: TvEvent<TvChannel>)
    : GenericEntity(id, GenericEntityType.TIMESHIFT_IN_PROGRESS) {

    val tvChannel = tvChannel
    val tvEvent = tvEvent
    var timeshiftStart = timeshiftStart
    var timeshiftEnd = timeshiftEnd
    var bufferedDuration: GLong = GLong("0")
    /**
     * Computed once at construction, e.g. start 1000 and end 4000 give 3000; later edits to the
     * bounds do not update it.
     */
    val maxBufferedDuration: GLong = timeshiftEnd - timeshiftStart
    var watchedDuration = GLong("0")
}
