package handlers

import talrolix.Error

import listeners.AsyncReceiver

class TvHandlerNextChannelOnFailedClosure1x1 internal constructor(
    private val closure: TvHandlerNextChannelClosure,
    private val error: Error?
) : AsyncReceiver {

    // Reports the original failure once the follow-up request has completed
    override fun onSuccess() {
        closure.callback!!.onFailed(error)
    }

    override fun onFailed(error: Error?) {
        closure.callback!!.onFailed(this.error)
    }
}
