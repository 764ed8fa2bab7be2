/*
 * Builds a channel change to the index held in the reference. The index is read once, at
 * construction, and must not be null then.
 */
package handlers

import java.util.concurrent.atomic.AtomicReference

import listeners.AsyncReceiver

class NextChannelByCategoryReceiver internal constructor(
    handler: TvHandler<*>,
    nextChannelAllIndex: AtomicReference<Int?>,
    callback: AsyncReceiver?
) : ChannelChangeReceiver(handler, nextChannelAllIndex.get()!!, callback)
