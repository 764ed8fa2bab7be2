/*
 * Event of type BLUETOOTH_DEVICE_FOUND; getData(0) returns the given device.
 */
package utils.information_bus.events

import talrolix.BluetoothDevice

import utils.information_bus.Event

class BluetoothDeviceFoundEvent(bluetoothDevice: BluetoothDevice) : Event(Events.BLUETOOTH_DEVICE_FOUND, bluetoothDevice)
