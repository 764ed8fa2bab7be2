/*
 * Implements the SubtitleAPI contract together with the setup and dispose lifecycle of HandlerAPI.
 * The type parameter V is the type of the surface given to setSubtitleSurface. Subtitle counts and
 * tracks are reported through nullable AsyncDataReceiver callbacks, and changes through
 * AsyncReceiver. A track is chosen by index or by SubtitleTrack, and listeners are added or
 * removed with callbacks that receive an Int.
 */
package handlers

import api.HandlerAPI
import api.SubtitleAPI
import talrolix.SubtitleTrack
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

open class SubtitleHandler<V>: HandlerAPI, SubtitleAPI<V> {
    override fun setup() {
        TODO("Not yet implemented")
    }

    override fun dispose() {
        TODO("Not yet implemented")
    }

    override fun getSubtitleCount(callback: AsyncDataReceiver<Int>?) {
        TODO("Not yet implemented")
    }

    override fun getSubtitle(index: Int, callback: AsyncDataReceiver<SubtitleTrack?>?) {
        TODO("Not yet implemented")
    }

    override fun getCurrentSubtitle(callback: AsyncDataReceiver<SubtitleTrack?>?) {
        TODO("Not yet implemented")
    }

    override fun setSubtitle(subtitle: SubtitleTrack?, callback: AsyncReceiver?) {
        TODO("Not yet implemented")
    }

    override fun setSubtitleSurface(surface: V?, callback: AsyncReceiver?) {
        TODO("Not yet implemented")
    }

    override fun addSubtitleCallback(callback: AsyncDataReceiver<Int>?) {
        TODO("Not yet implemented")
    }

    override fun removeSubtitleCallback(callback: AsyncDataReceiver<Int>?) {
        TODO("Not yet implemented")
    }
}
