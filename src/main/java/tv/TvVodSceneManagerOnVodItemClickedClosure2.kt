package tv

import listeners.AsyncDataReceiver

class TvVodSceneManagerOnVodItemClickedClosure2 : AsyncDataReceiver<Any> {

    override fun onReceive(data: Any) {

    }

    override fun onFailed(error: talrolix.Error?) {}
}
