/*
 * Implements the AsyncReceiver callbacks with bodies that take no action.
 */
package tv

import listeners.AsyncReceiver

class TvVodCategoryClickSeriesReceiver : AsyncReceiver {
    override fun onSuccess() {

    }

    override fun onFailed(error: talrolix.Error?) {}
}
