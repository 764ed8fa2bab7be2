package talrolix

class UsbDevice(id: Int, deviceId: String, val name: String) : GenericEntity(id, 17) {

    val deviceId = deviceId
}
