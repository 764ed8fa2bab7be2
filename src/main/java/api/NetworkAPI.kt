/*
 * Connection checks return immediately, while network details arrive by callback. The Wi-Fi list
 * holds the base Wifi type, not the generic one.
 */
package api

import talrolix.Ethernet
import talrolix.Wifi

import data_type.GList

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

interface NetworkAPI<T: Wifi, K: Ethernet> {
    fun getEthernetInfo(callback: AsyncDataReceiver<K>)
    fun getWiFiList(callback: AsyncDataReceiver<GList<Wifi>>)
    fun connectToWiFi(wifi: T, callback: AsyncReceiver?)
    fun getConnectedWiFiInfo(callback: AsyncDataReceiver<T>?)
    fun isEthernetConnected(): Boolean
    fun isWifiConnected():Boolean
}
