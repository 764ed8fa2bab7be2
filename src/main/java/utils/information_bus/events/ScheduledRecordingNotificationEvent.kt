/*
 * Wraps a scheduled recording in a SCHEDULED_RECORDING_NOTIFICATION event for the information bus.
 */
package utils.information_bus.events

import talrolix.ScheduledRecording
import utils.information_bus.Event

class ScheduledRecordingNotificationEvent<S : ScheduledRecording<*,*>>(data: S) : Event(Events.SCHEDULED_RECORDING_NOTIFICATION, data)
