package handlers

import api.HandlerAPI
import talrolix.GenericRequest
import listeners.AsyncDataReceiver

open class ServerCommunicationHandler: HandlerAPI {
    open fun httpPost(url: String?, request: GenericRequest?, callback: AsyncDataReceiver<String>) {

    }

    open fun httpGet(url: String?, callback: AsyncDataReceiver<String>) {

    }

    open fun httpPut(url: String?, request: GenericRequest?, callback: AsyncDataReceiver<String>) {

    }

    open fun httpDelete(url: String?, callback: AsyncDataReceiver<String>) {

    }

    override fun setup() {
        TODO("Not yet implemented")
    }

    override fun dispose() {
        TODO("Not yet implemented")
    }
}
