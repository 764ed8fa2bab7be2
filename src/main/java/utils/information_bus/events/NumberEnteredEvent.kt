/*
 * Event of type NUMBER_ENTERED; payload item 0 is the boxed channel number.
 */
package utils.information_bus.events

import utils.information_bus.Event

class NumberEnteredEvent(channelNumber: Int) : Event(Events.NUMBER_ENTERED, channelNumber)
