package handlers

import talrolix.Error
import data_type.GList
import listeners.AsyncDataReceiver

/**
 * Passes received event lists and failures straight on to the wrapped callback.
 */
class EpgHandlerGetEventListByChannelAndTimeClosure internal constructor(private val callback: AsyncDataReceiver<GList<*>>): AsyncDataReceiver<GList<*>> {
    override fun onReceive(data: GList<*>) {
        callback.onReceive(data)
    }

    override fun onFailed(error: Error?) {
        callback.onFailed(error)
    }
}
