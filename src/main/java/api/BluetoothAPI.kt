/*
 * Declares scanning, pairing and paired-device listing for one device type. startScan and stopScan
 * report only through a data-less receiver, while single devices reach callers through registered
 * BluetoothCallback listeners.
 */
package api

import talrolix.BluetoothDevice

import data_type.GList

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

interface BluetoothAPI<T: BluetoothDevice> {

    interface BluetoothCallback<T> {
        fun newDeviceFound(bluetoothDevice: T)
    }

    fun registerBluetoothCallback(callback: BluetoothCallback<*>?)
    fun unregisterBluetoothCallback(callback: BluetoothCallback<*>?)
    fun startScan(callback: AsyncReceiver?)
    fun stopScan(callback: AsyncReceiver?)
    fun getPairedDevices(callback: AsyncDataReceiver<GList<T>>)
    fun pairDevice(bluetoothDevice: T, callback: AsyncReceiver?)
    fun unpairDevice(bluetoothDevice: T, callback: AsyncReceiver?)
}
