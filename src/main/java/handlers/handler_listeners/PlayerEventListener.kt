package handlers.handler_listeners

import talrolix.PlayableItem
import data_type.GLong
import handlers.PlayerHandler
import listeners.AsyncReceiver
import utils.information_bus.Event
import utils.information_bus.EventListener

class PlayerEventListener(val playerHandler: PlayerHandler<*, *, *, *, *>) : EventListener() {
    init {
        addType(48)
        addType(49)
        addType(50)
        addType(51)
        addType(52)
    }

    override fun callback(event: Event?) {
        if (event != null) {
            if (event.type == 48) {
                val data = event.data
                val playableItem = data!![0] as PlayableItem
                val asyncReceiver = data[1] as AsyncReceiver
                playerHandler.play(playableItem, asyncReceiver)
            }
            if (event.type == 49) {
                val data = event.data
                val asyncReceiver = data!![0] as AsyncReceiver
                playerHandler.pause(asyncReceiver)
            }
            if (event.type == 50) {
                val data = event.data
                val asyncReceiver = data!![0] as AsyncReceiver
                playerHandler.stop(asyncReceiver)
            }
            if (event.type == 51) {
                val data = event.data
                val asyncReceiver = data!![0] as AsyncReceiver
                playerHandler.resume(asyncReceiver)
            }
            if (event.type == 52) {
                val data = event.data
                val progressInSeconds = data!![0] as GLong
                val absoluteNotRelative = data[1] as Boolean
                val asyncReceiver = data[2] as AsyncReceiver
                playerHandler.seek(progressInSeconds, absoluteNotRelative, asyncReceiver)
            }
        }
    }
}
