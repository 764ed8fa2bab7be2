/*
 * Exposes HTTP verbs that report through AsyncDataReceiver callbacks instead of return values, and
 * all of them are open so subclasses can replace them. httpGet fetches the whole response body as
 * text on the calling thread and invokes the callback before it returns.
 */
package handlers

import api.HandlerAPI
import talrolix.Error
import talrolix.GenericRequest
import java.io.IOException
import java.net.URL
import listeners.AsyncDataReceiver

open class ServerCommunicationHandler: HandlerAPI {
    open fun httpPost(url: String?, request: GenericRequest?, callback: AsyncDataReceiver<String>) {

    }

    /**
     * URL.readText blocks until the body is fully read and decodes it as UTF-8. A malformed url
     * raises MalformedURLException, which is an IOException, so it is reported the same way as a
     * network error.
     */
    open fun httpGet(url: String?, callback: AsyncDataReceiver<String>) {
        val body = try {
            URL(url).readText()
        } catch (e: IOException) {
            // The error code is always -1 and the message is the exception's toString. The return
            // keeps onReceive from also being called.
            callback.onFailed(Error(-1, e.toString()))
            return
        }
        callback.onReceive(body)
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
