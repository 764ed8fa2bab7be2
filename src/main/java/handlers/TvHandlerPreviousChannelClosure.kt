package handlers

import listeners.AsyncReceiver

class TvHandlerPreviousChannelClosure internal constructor(
    handler: TvHandler<*>,
    desiredChannelIndex: Int,
    callback: AsyncReceiver?
) : TvHandlerNextChannelClosure(handler, desiredChannelIndex, callback)
