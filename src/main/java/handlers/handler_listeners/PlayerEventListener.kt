/*
 * Turns player request events from the information bus into calls on the given player handler,
 * reading each request's arguments from the event's data by position. In every request type the
 * last slot holds the receiver that the handler reports the outcome to.
 */
package handlers.handler_listeners

import talrolix.PlayableItem
import data_type.GLong
import handlers.PlayerHandler
import listeners.AsyncReceiver
import utils.information_bus.Event
import utils.information_bus.EventListener
import utils.information_bus.events.Events

class PlayerEventListener(val playerHandler: PlayerHandler<*, *, *, *, *>) : EventListener() {
    init {
        addType(Events.PLAYER_PLAYBACK_REQUEST)
        addType(Events.PLAYER_PAUSE_REQUEST)
        addType(Events.PLAYER_STOP_REQUEST)
        addType(Events.PLAYER_RESUME_REQUEST)
        addType(Events.PLAYER_SEEK_REQUEST)
    }

    override fun callback(event: Event?) {
        if (event != null) {
            if (event.type == Events.PLAYER_PLAYBACK_REQUEST) {
                val data = event.data
                // Playback expects the item in slot 0 and the receiver in slot 1.
                val playableItem = data!![0] as PlayableItem
                val asyncReceiver = data[1] as AsyncReceiver
                playerHandler.play(playableItem, asyncReceiver)
            }
            if (event.type == Events.PLAYER_PAUSE_REQUEST) {
                val data = event.data
                // Pause, stop and resume carry only the receiver, in slot 0.
                val asyncReceiver = data!![0] as AsyncReceiver
                playerHandler.pause(asyncReceiver)
            }
            if (event.type == Events.PLAYER_STOP_REQUEST) {
                val data = event.data
                val asyncReceiver = data!![0] as AsyncReceiver
                playerHandler.stop(asyncReceiver)
            }
            if (event.type == Events.PLAYER_RESUME_REQUEST) {
                val data = event.data
                val asyncReceiver = data!![0] as AsyncReceiver
                playerHandler.resume(asyncReceiver)
            }
            if (event.type == Events.PLAYER_SEEK_REQUEST) {
                val data = event.data
                // Seek reads three slots: the position as GLong, a Boolean relative flag, then the
                // receiver; an out-of-range slot throws before the handler is called.
                val positionMs = data!![0] as GLong
                val isRelative = data[1] as Boolean
                val asyncReceiver = data[2] as AsyncReceiver
                playerHandler.seek(positionMs, isRelative, asyncReceiver)
            }
        }
    }
}
