/*
 * Open, generic USB handler: T fixes the UsbDevice subtype returned by getDevices, and K fixes the
 * MediaItem subtype listed by getMediaItemList for a device id and folder path. Results go to an
 * optional AsyncDataReceiver as a GList.
 */
package handlers

import api.HandlerAPI
import api.UsbAPI

import talrolix.MediaItem
import talrolix.UsbDevice

import data_type.GList

import listeners.AsyncDataReceiver

open class UsbHandler <T : UsbDevice,K:MediaItem>: HandlerAPI, UsbAPI<T,K> {
    override fun setup() {
        TODO("Not yet implemented")
    }

    override fun getDevices(callback: AsyncDataReceiver<GList<T>>?) {
        TODO("Not yet implemented")
    }

    override fun getMediaItemList(
        deviceId: String?,
        folderPath: String?,
        callback: AsyncDataReceiver<GList<K>>?
    ) {
        TODO("Not yet implemented")
    }

    override fun dispose() {
        TODO("Not yet implemented")
    }

}
