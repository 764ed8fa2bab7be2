/*
 * Carries a USB_DEVICE_DISCONNECTED event with no data for the bus.
 */
package utils.information_bus.events

import utils.information_bus.Event

class UsbDeviceDisconnectedEvent : Event(Events.USB_DEVICE_DISCONNECTED)
