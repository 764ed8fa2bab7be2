package default_sdk.entities

import talrolix.BluetoothDevice

/**
 * Bluetooth device default implementation
 */
open class DefaultBluetoothDevice(id: Int, deviceName: String?, deviceType: Int) :
    BluetoothDevice(id, deviceName!!, deviceType)
