package handlers

import talrolix.Error

import listeners.AsyncReceiver

class ChannelChangeFailureReceiver internal constructor(
    private val channelChangeReceiver: ChannelChangeReceiver,
    private val error: Error?
) : AsyncReceiver {

    // Reports the original failure once the follow-up request has completed
    override fun onSuccess() {
        channelChangeReceiver.callback!!.onFailed(error)
    }

    /**
     * A failed store also reports the channel change error, not the store's own error.
     */
    override fun onFailed(error: Error?) {
        channelChangeReceiver.callback!!.onFailed(this.error)
    }
}
