package handlers

import java.util.concurrent.atomic.AtomicReference

import listeners.AsyncReceiver

class TvHandlerPreviousChannelByCategoryClosure4 internal constructor(
    handler: TvHandler<*>,
    previousChannelAllIndex: AtomicReference<Int?>,
    callback: AsyncReceiver?
) : TvHandlerNextChannelClosure(handler, previousChannelAllIndex.get()!!, callback)
