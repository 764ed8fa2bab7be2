package utils.information_bus.events

import talrolix.ScheduledReminder
import utils.information_bus.Event

class ScheduledReminderRemoveEvent<L: ScheduledReminder<*,*>>(data : L) : Event(39, data)
