package handlers

import talrolix.Error
import talrolix.GenericEntity
import data_type.GList
import listeners.AsyncDataReceiver

/**
 * Passes received event lists and failures straight on to the wrapped callback.
 */
class EventListByChannelAndTimeReceiver<K : GenericEntity> internal constructor(private val callback: AsyncDataReceiver<GList<K>>): AsyncDataReceiver<GList<K>> {
    /**
     * The list is handed on exactly as received, with no filtering.
     */
    override fun onReceive(data: GList<K>) {
        callback.onReceive(data)
    }

    override fun onFailed(error: Error?) {
        callback.onFailed(error)
    }
}
