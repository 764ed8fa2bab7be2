package utils.information_bus.events

import data_type.GLong

import listeners.AsyncReceiver

import utils.information_bus.Event

/**
 * @param seekOffset The seek offset from the current position or absolute position
 * @param isRelative If true, the player will seek from its current offset. Pass false to seek from the absolute video position.
 */
class PlayerSeekRequestEvent(seekOffset: GLong, isRelative: Boolean, callback: AsyncReceiver) : Event(
    Events.PLAYER_SEEK_REQUEST, seekOffset, isRelative, callback)
