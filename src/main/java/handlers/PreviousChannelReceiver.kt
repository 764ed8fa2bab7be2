/*
 * Builds a channel change to the previous channel's index, with the inherited handling unchanged.
 */
package handlers

import listeners.AsyncReceiver

class PreviousChannelReceiver internal constructor(
    handler: TvHandler<*>,
    desiredChannelIndex: Int,
    callback: AsyncReceiver?
) : ChannelChangeReceiver(handler, desiredChannelIndex, callback)
