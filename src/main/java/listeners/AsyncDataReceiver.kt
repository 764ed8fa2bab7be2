package listeners

import talrolix.Error

/**
 * Listener interface for asynchronous data requests.
 * onReceive method will be called as soon as result is up.
 * onFailed  method will be called as soon as an error happen.
 * This interface shall be used for retrieving data from sdk/gateway side.
 */
interface AsyncDataReceiver<T> {
    fun onReceive(data : T)
    /**
     * The error may be null, so a failure can arrive without a cause.
     */
    fun onFailed(error : Error?)
}
