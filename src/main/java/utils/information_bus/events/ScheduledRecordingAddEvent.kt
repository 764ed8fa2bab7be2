/*
 * Wraps the given scheduled recording in a SCHEDULED_RECORDING_ADD bus event.
 */
package utils.information_bus.events

import talrolix.ScheduledRecording
import utils.information_bus.Event

class ScheduledRecordingAddEvent<S: ScheduledRecording<*,*>>(data : S) : Event(Events.SCHEDULED_RECORDING_ADD, data)
