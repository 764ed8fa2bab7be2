/*
 * Accepts an async result of any type and ignores both callbacks.
 */
package tv

import listeners.AsyncDataReceiver

class TvVodItemClickReceiver : AsyncDataReceiver<Any> {

    override fun onReceive(data: Any) {

    }

    override fun onFailed(error: talrolix.Error?) {}
}
