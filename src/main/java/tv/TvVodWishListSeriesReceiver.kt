/*
 * Implements AsyncReceiver with success and failure callbacks that do nothing.
 */
package tv

import listeners.AsyncReceiver

class TvVodWishListSeriesReceiver : AsyncReceiver {
    override fun onSuccess() {

    }

    override fun onFailed(error: talrolix.Error?) {

    }
}
