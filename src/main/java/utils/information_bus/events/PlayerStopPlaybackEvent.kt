/*
 * Request of type PLAYER_STOP_REQUEST; its only payload item is the receiver.
 */
package utils.information_bus.events

import listeners.AsyncReceiver

import utils.information_bus.Event

class PlayerStopPlaybackEvent(callback: AsyncReceiver) : Event(Events.PLAYER_STOP_REQUEST, callback)
