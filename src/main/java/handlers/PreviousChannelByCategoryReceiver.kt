/*
 * Builds a channel change to the index held in the reference. The index is read once, when the
 * receiver is built, and must not be null then.
 */
package handlers

import java.util.concurrent.atomic.AtomicReference

import listeners.AsyncReceiver

class PreviousChannelByCategoryReceiver internal constructor(
    handler: TvHandler<*>,
    previousChannelAllIndex: AtomicReference<Int?>,
    callback: AsyncReceiver?
) : ChannelChangeReceiver(handler, previousChannelAllIndex.get()!!, callback)
