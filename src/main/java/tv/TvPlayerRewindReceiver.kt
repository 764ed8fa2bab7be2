/*
 * Passes rewind success or failure unchanged to the receiver given at construction. That receiver
 * must be non-null when either call happens.
 */
package tv

import talrolix.Error
import listeners.AsyncReceiver

class TvPlayerRewindReceiver internal constructor(private val callback: AsyncReceiver?) : AsyncReceiver {
    override fun onSuccess() {
            callback!!.onSuccess()
    }

    override fun onFailed(error: Error?) {
            callback!!.onFailed(error)
    }
}
