package utils.information_bus.events

import talrolix.RecordingInProgress
import utils.information_bus.Event

class PvrRecordingInProgressEvent(data : RecordingInProgress<*, *>?) : Event(32, data)
