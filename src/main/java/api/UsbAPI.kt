/*
 * Declares listing of USB devices and of the media items in one folder of a device. The device and
 * folder are given as nullable strings, and results come back as GLists.
 */
package api

import talrolix.MediaItem
import talrolix.UsbDevice
import data_type.GList
import listeners.AsyncDataReceiver

interface UsbAPI<T : UsbDevice, K : MediaItem> {
    fun getDevices(callback: AsyncDataReceiver<GList<T>>?)
    fun getMediaItemList(
        usbDeviceId: String?,
        folderPath: String?,
        callback: AsyncDataReceiver<GList<K>>?
    )
}
