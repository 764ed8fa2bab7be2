/*
 * USB device entity identified by numeric id, string device id and name.
 */
package talrolix

class UsbDevice(id: Int, deviceId: String, val name: String) : GenericEntity(id, GenericEntityType.USB_DEVICE) {

    val deviceId = deviceId
}
