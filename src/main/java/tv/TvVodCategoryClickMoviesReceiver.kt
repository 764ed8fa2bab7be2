/*
 * Implements the AsyncDataReceiver callbacks for TvVodSceneManager.VodData, but neither callback
 * uses its argument.
 */
package tv

import listeners.AsyncDataReceiver

class TvVodCategoryClickMoviesReceiver : AsyncDataReceiver<TvVodSceneManager.VodData> {
    override fun onFailed(error: talrolix.Error?) {

    }

    override fun onReceive(data: TvVodSceneManager.VodData) {

    }
}
