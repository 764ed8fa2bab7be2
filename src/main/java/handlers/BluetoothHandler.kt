/*
 * Generic Bluetooth handler over a BluetoothDevice subtype, implementing the Bluetooth and handler
 * contracts. Those contracts cover registering and unregistering callbacks, starting and stopping
 * scans through an AsyncReceiver, listing paired devices through an AsyncDataReceiver, and pairing
 * or unpairing one device at a time. pairedDevices is visible to subclasses and starts null.
 */
package handlers

import api.BluetoothAPI
import api.HandlerAPI
import talrolix.BluetoothDevice
import data_type.GList
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

open class BluetoothHandler<B : BluetoothDevice> : HandlerAPI, BluetoothAPI<B> {

    /**
     * A plain List, while getPairedDevices reports its result as a GList.
     */
    protected var pairedDevices: List<B>? = null

    override fun registerBluetoothCallback(callback: BluetoothAPI.BluetoothCallback<*>?) {
        TODO("Not yet implemented")
    }

    override fun unregisterBluetoothCallback(callback: BluetoothAPI.BluetoothCallback<*>?) {
        TODO("Not yet implemented")
    }

    override fun startScan(callback: AsyncReceiver?) {
        TODO("Not yet implemented")
    }

    override fun stopScan(callback: AsyncReceiver?) {
        TODO("Not yet implemented")
    }

    override fun getPairedDevices(callback: AsyncDataReceiver<GList<B>>) {
        TODO("Not yet implemented")
    }

    override fun pairDevice(bluetoothDevice: B, callback: AsyncReceiver?) {
        TODO("Not yet implemented")
    }

    override fun unpairDevice(bluetoothDevice: B, callback: AsyncReceiver?) {
        TODO("Not yet implemented")
    }

    override fun setup() {
        TODO("Not yet implemented")
    }

    override fun dispose() {
        TODO("Not yet implemented")
    }
}
