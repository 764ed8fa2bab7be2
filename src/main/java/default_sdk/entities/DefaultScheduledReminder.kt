/*
 * Binds the reminder base type to the default channel and event types and passes each argument on
 * unchanged.
 */
package default_sdk.entities

import talrolix.ScheduledReminder

class DefaultScheduledReminder(
    id: Int, name: String, tvChannel: DefaultTvChannel,
    tvEvent: DefaultTvEvent
) : ScheduledReminder<DefaultTvChannel, DefaultTvEvent>(id, name, tvChannel, tvEvent)
