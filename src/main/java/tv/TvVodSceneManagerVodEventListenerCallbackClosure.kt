package tv

import listeners.AsyncReceiver

class TvVodSceneManagerVodEventListenerCallbackClosure : AsyncReceiver {
    override fun onSuccess() {

    }

    override fun onFailed(error: talrolix.Error?) {

    }
}
