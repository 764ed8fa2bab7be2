/*
 * Wraps a scheduled reminder in a SCHEDULED_REMINDER_NOTIFICATION event for the information bus.
 */
package utils.information_bus.events

import talrolix.ScheduledReminder
import utils.information_bus.Event

class ScheduledReminderNotificationEvent<R : ScheduledReminder<*,*>>(data : R) : Event(Events.SCHEDULED_REMINDER_NOTIFICATION, data)
