/*
 * Refreshes the manager's scene with the received VodData, reaching the manager through the
 * VodEventListener passed in.
 */
package tv

import listeners.AsyncDataReceiver

class TvVodWishListMoviesReceiver(private val outer: TvVodSceneManager.VodEventListener) : AsyncDataReceiver<TvVodSceneManager.VodData> {
    override fun onReceive(data: TvVodSceneManager.VodData) {
        // The non-null assertion throws if the manager has no scene yet.
        val scene = outer.manager.scene!!
        scene.refresh(data)
    }

    override fun onFailed(error: talrolix.Error?) {

    }
}
