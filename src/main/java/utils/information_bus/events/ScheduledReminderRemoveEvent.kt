/*
 * Wraps a scheduled reminder in a SCHEDULED_REMINDER_REMOVED event for the bus.
 */
package utils.information_bus.events

import talrolix.ScheduledReminder
import utils.information_bus.Event

class ScheduledReminderRemoveEvent<L: ScheduledReminder<*,*>>(data : L) : Event(Events.SCHEDULED_REMINDER_REMOVED, data)
