/*
 * Immutable Bluetooth device entry whose deviceType holds a DeviceType code such as
 * REMOTE_CONTROLLER or JOYSTICK.
 */
package talrolix

open class BluetoothDevice : GenericEntity {
    // Can add new device types if needed
    object DeviceType {
        const val REMOTE_CONTROLLER = 0
        const val JOYSTICK = 1
    }

    val deviceName: String
    val deviceType: Int

    constructor(id: Int, deviceName: String, deviceType: Int) : super(id) {
        this.deviceName = deviceName
        this.deviceType = deviceType
    }


}
