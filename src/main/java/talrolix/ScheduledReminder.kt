/*
 * Describes a reminder tied to a channel and a non-null event of that channel's type.
 */
package talrolix

open class ScheduledReminder<T : TvChannel, K : TvEvent<T>>(id: Int, val name: String, val tvChannel: T, val tvEvent: K)

    : GenericEntity(id, GenericEntityType.SCHEDULED_REMINDER)
