/*
 * Request of type PLAYER_PLAYBACK_REQUEST; the payload holds the playable item at index 0 and the
 * receiver at index 1.
 */
package utils.information_bus.events

import talrolix.PlayableItem

import listeners.AsyncReceiver

import utils.information_bus.Event

open class PlayerPlaybackRequestEvent(playableItem: PlayableItem, callback: AsyncReceiver) : Event(
    Events.PLAYER_PLAYBACK_REQUEST, playableItem, callback)
