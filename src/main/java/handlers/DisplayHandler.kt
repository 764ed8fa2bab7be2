/*
 * Provides an open display handler that is generic over resolution type T and aspect-ratio type K,
 * and joins the handler lifecycle with the display API. Listing calls deliver the available
 * options as a GList of Int through a required callback. Setters take a typed T or K value and an
 * optional AsyncReceiver, and current-value getters report a typed value through an optional
 * callback.
 */
package handlers

import api.DisplayAPI
import api.HandlerAPI
import talrolix.DisplayAspectRatio
import talrolix.DisplayResolution
import data_type.GList
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

open class DisplayHandler<T : DisplayResolution, K : DisplayAspectRatio> : HandlerAPI,
    DisplayAPI<T, K> {

    /* DisplayAPI */

    override fun getResolutions(callback: AsyncDataReceiver<GList<Int>>) {
        TODO("Not yet implemented")
    }

    override fun setResolution(displayResolution: T, callback: AsyncReceiver?) {
        TODO("Not yet implemented")
    }

    override fun getCurrentResolution(callback: AsyncDataReceiver<T>?) {
        TODO("Not yet implemented")
    }

    override fun getAspectRatios(callback: AsyncDataReceiver<GList<Int>>) {
        TODO("Not yet implemented")
    }

    override fun setAspectRatio(aspectRatio: K, callback: AsyncReceiver?) {
        TODO("Not yet implemented")
    }

    override fun getCurrentAspectRatio(callback: AsyncDataReceiver<K>?) {
        TODO("Not yet implemented")
    }

    override fun dispose() {
        TODO("Not yet implemented")
    }

    override fun setup() {
        TODO("Not yet implemented")
    }
}
