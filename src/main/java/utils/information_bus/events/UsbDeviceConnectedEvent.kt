/*
 * Carries a USB_DEVICE_CONNECTED event with no data for the bus.
 */
package utils.information_bus.events

import utils.information_bus.Event

class UsbDeviceConnectedEvent : Event(Events.USB_DEVICE_CONNECTED)
