/*
 * Request of type PLAYER_RESUME_REQUEST; its only payload item is the receiver.
 */
package utils.information_bus.events

import listeners.AsyncReceiver

import utils.information_bus.Event

class PlayerResumePlaybackEvent(callback: AsyncReceiver) : Event(Events.PLAYER_RESUME_REQUEST, callback)
