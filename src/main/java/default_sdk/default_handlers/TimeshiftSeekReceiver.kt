/*
 * Forwards a seek's success or failure unchanged to the wrapped caller callback.
 */
package default_sdk.default_handlers

import talrolix.Error
import listeners.AsyncReceiver

class TimeshiftSeekReceiver internal constructor(
    private val callback: AsyncReceiver?
) : AsyncReceiver {
    override fun onSuccess() {
        callback!!.onSuccess()
    }

    override fun onFailed(error: Error?) {
        callback!!.onFailed(error)
    }
}
