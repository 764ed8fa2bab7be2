/*
 * Receiver that ignores both outcomes, used when storing a finished recording.
 */
package default_sdk.default_handlers

import talrolix.Error
import listeners.AsyncReceiver

class StopRecordingByChannelNoOpReceiver : AsyncReceiver {
    override fun onSuccess() {

    }

    override fun onFailed(error: Error?) {

    }
}
