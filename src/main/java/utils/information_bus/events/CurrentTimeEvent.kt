/*
 * Request of type CURRENT_TIME_REQUEST; its only payload item is the receiver typed for GLong.
 */
package utils.information_bus.events

import data_type.GLong

import listeners.AsyncDataReceiver

import utils.information_bus.Event

class CurrentTimeEvent(callback: AsyncDataReceiver<GLong>) : Event(Events.CURRENT_TIME_REQUEST, callback)
