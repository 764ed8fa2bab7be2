package handlers

import talrolix.Error

import listeners.AsyncReceiver

import utils.information_bus.InformationBus
import utils.information_bus.events.PrefsStoreRequestEvent

/**
 * Completes a channel change. The desired index is stored in the preferences as the active channel
 * before the callback hears the outcome.
 */
open class ChannelChangeReceiver internal constructor(
    private val handler: TvHandler<*>,
    private val desiredChannelIndex: Int,
    val callback: AsyncReceiver?
) : AsyncReceiver {

    // The player plays the desired channel: it becomes the active one
    override fun onSuccess() {
        handler.currentChannelIndex = desiredChannelIndex
        InformationBus.submitEvent(
            PrefsStoreRequestEvent(
                PrefsHandler.ACTIVE_CHANNEL_TAG,
                handler.currentChannelIndex,
                object : AsyncReceiver {
                    override fun onSuccess() {
                        callback!!.onSuccess()
                        // The recent channel is set only after the store has succeeded and the
                        // callback has been told. It uses the channel's own index, not its list
                        // position.
                        handler.setRecentChannel(handler.channelList.get(handler.currentChannelIndex)!!.index)
                    }

                    // A failed store reports the store's error, and the index stays changed in
                    // memory.
                    override fun onFailed(error: Error?) {
                        callback!!.onFailed(error)
                    }
                }
            )
        )
    }

    // The desired channel still becomes the active one (the next zap goes on from it), then the failure is reported
    override fun onFailed(error: Error?) {
        handler.currentChannelIndex = desiredChannelIndex
        InformationBus.submitEvent(
            PrefsStoreRequestEvent(
                PrefsHandler.ACTIVE_CHANNEL_TAG,
                handler.currentChannelIndex,
                ChannelChangeFailureReceiver(this, error)
            )
        )
    }
}
