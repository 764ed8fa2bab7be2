/*
 * Request of type PLAYER_PAUSE_REQUEST; its only payload item is the receiver.
 */
package utils.information_bus.events

import listeners.AsyncReceiver

import utils.information_bus.Event

class PlayerPauseRequestEvent(callback: AsyncReceiver) : Event(Events.PLAYER_PAUSE_REQUEST, callback)
