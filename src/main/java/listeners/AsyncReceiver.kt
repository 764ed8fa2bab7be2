package listeners

import talrolix.Error

/**
 * Listener interface for asynchronous requests.
 * onSuccess method will be called as soon as transaction is completed.
 * onFailed  method will be called as soon as an error happen.
 * This interface shall be used for asynchronous post/get requests fire and forget type.
 */
interface AsyncReceiver {
    fun onSuccess()
    /**
     * The error may be null, so a failure can arrive without a cause.
     */
    fun onFailed(error: Error?)
}
