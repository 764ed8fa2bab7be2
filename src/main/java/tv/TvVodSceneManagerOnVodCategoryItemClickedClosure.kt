package tv

import listeners.AsyncReceiver

class TvVodSceneManagerOnVodCategoryItemClickedClosure : AsyncReceiver {
    override fun onSuccess() {

    }

    override fun onFailed(error: talrolix.Error?) {}
}
