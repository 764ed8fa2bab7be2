/*
 * Puts a recording in progress, which may be null, on a PVR_RECORDING_IN_PROGRESS bus event.
 */
package utils.information_bus.events

import talrolix.RecordingInProgress
import utils.information_bus.Event

class PvrRecordingInProgressEvent(data : RecordingInProgress<*, *>?) : Event(Events.PVR_RECORDING_IN_PROGRESS, data)
