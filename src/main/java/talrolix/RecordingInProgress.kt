/*
 * Holds the channel and event being recorded, their changeable start and end times, and the
 * duration recorded so far, which starts at zero.
 */
package talrolix

import data_type.GLong

open class RecordingInProgress<T : TvChannel, K : TvEvent<T>>(id: Int, recordingStart: GLong, recordingEnd: GLong, tvChannel: T, tvEvent: K)
    : GenericEntity(id, GenericEntityType.RECORDING_IN_PROGRESS) {

    val tvChannel = tvChannel
    val tvEvent = tvEvent
    var recordingStart = recordingStart
    var recordingEnd = recordingEnd
    var currentRecordedDuration: GLong = GLong("0")
    /**
     * Recomputed on every read from the current times; for example, a start of 1000 and an end of
     * 61000 give 60000.
     */
    val maxRecordedDuration: GLong
        get() = recordingEnd - recordingStart
}
