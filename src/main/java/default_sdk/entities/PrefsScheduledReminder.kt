/*
 * Holds a stored reminder that refers to its channel and event by id instead of by object, with an
 * optional name.
 */
package default_sdk.entities

class PrefsScheduledReminder(id: Int, name: String?, tvChannelId: Int, tvEventId: Int) {
    val id: Int
    val name: String?

    // TvChannel.Id
    val tvChannelId: Int
    val tvEventId: Int

    init {
        this.id = id
        this.name = name
        this.tvChannelId = tvChannelId
        this.tvEventId = tvEventId
    }
}
