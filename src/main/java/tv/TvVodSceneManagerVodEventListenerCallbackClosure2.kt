package tv

import listeners.AsyncDataReceiver

class TvVodSceneManagerVodEventListenerCallbackClosure2(private val outer: TvVodSceneManager.VodEventListener) : AsyncDataReceiver<TvVodSceneManager.VodData> {
    override fun onReceive(data: TvVodSceneManager.VodData) {
        val scene = outer.manager.scene!!
        scene.refresh(data)
    }

    override fun onFailed(error: talrolix.Error?) {

    }
}
