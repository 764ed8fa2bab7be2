/*
 * Serves as a base for network handlers that is generic over the Wifi and Ethernet types. The
 * protected fields for the ethernet link, the connected Wi-Fi and the Wi-Fi list all start as null
 * for subclasses to maintain. The open methods with empty bodies do nothing and never call their
 * callbacks, so a caller waiting on one hears nothing unless a subclass overrides it.
 */
package handlers

import api.HandlerAPI
import api.NetworkAPI
import talrolix.Ethernet
import talrolix.Wifi
import data_type.GList
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

/**
 * The suppression covers the empty open methods, which ignore their parameters.
 */
@Suppress("UNUSED_PARAMETER")
open class NetworkHandler<T,K>: HandlerAPI, NetworkAPI<T, K> where T : Wifi, K: Ethernet {

    protected var ethernet: K? = null
    protected var connectedWifi: T? = null
    protected var wifiList: List<T>? = null

    override fun setup() {
        TODO("Not yet implemented")
    }

    override fun dispose() {
        TODO("Not yet implemented")
    }

    override fun getEthernetInfo(callback: AsyncDataReceiver<K>) {
        TODO("Not yet implemented")
    }

    override fun getWiFiList(callback: AsyncDataReceiver<GList<Wifi>>) {
        TODO("Not yet implemented")
    }

    override fun connectToWiFi(wifi: T, callback: AsyncReceiver?) {
        TODO("Not yet implemented")
    }

    override fun getConnectedWiFiInfo(callback: AsyncDataReceiver<T>?) {
        TODO("Not yet implemented")
    }

    /**
     * By default this ignores the credentials and never signals the callback.
     */
    open fun setWifiManually(
        ssid: String?,
        password: String?,
        securityType: String?,
        callback: AsyncReceiver?
    ) {
    }

    override fun isEthernetConnected(): Boolean {
        TODO("Not yet implemented")
    }

    override fun isWifiConnected(): Boolean {
        TODO("Not yet implemented")
    }

    open fun isNetworkAvailable(callback: AsyncDataReceiver<Any?>) {
    }

    open fun registerNetworkAvailableCallback(callback: AsyncReceiver?) {

    }

    open fun registerWifiStateCallback(callback: AsyncDataReceiver<Any?>?) {
    }

    /**
     * The default body returns at once without ever calling the callback.
     */
    open fun waitForNetworkAvailable(callback: AsyncReceiver) {
    }


}
