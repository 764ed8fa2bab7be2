/*
 * Wraps a scheduled recording in an event of type SCHEDULED_RECORDING_REMOVED for the bus.
 */
package utils.information_bus.events

import talrolix.ScheduledRecording
import utils.information_bus.Event

class ScheduledRecordingRemoveEvent<S : ScheduledRecording<*,*>>(data : S) : Event(Events.SCHEDULED_RECORDING_REMOVED, data)
