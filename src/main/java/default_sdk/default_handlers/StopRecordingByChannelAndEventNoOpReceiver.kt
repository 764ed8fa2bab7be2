package default_sdk.default_handlers

import talrolix.Error
import listeners.AsyncReceiver

class StopRecordingByChannelAndEventNoOpReceiver : AsyncReceiver {
    override fun onSuccess() {

    }

    override fun onFailed(error: Error?) {

    }
}
