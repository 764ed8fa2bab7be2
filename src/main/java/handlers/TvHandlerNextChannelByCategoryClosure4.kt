package handlers

import java.util.concurrent.atomic.AtomicReference

import listeners.AsyncReceiver

class TvHandlerNextChannelByCategoryClosure4 internal constructor(
    handler: TvHandler<*>,
    nextChannelAllIndex: AtomicReference<Int?>,
    callback: AsyncReceiver?
) : TvHandlerNextChannelClosure(handler, nextChannelAllIndex.get()!!, callback)
