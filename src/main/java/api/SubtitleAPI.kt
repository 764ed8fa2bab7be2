/*
 * Declares subtitle-track counting, lookup, selection and surface assignment, plus adding and
 * removing Int callbacks. V is marked in because it appears only as a nullable parameter of
 * setSubtitleSurface. Every callback argument is nullable.
 */
package api

import talrolix.SubtitleTrack
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

interface SubtitleAPI<in V> {
    fun getSubtitleCount(callback: AsyncDataReceiver<Int>?)
    fun getSubtitle(subtitleId: Int, callback: AsyncDataReceiver<SubtitleTrack?>?)
    fun getCurrentSubtitle(callback: AsyncDataReceiver<SubtitleTrack?>?)
    fun setSubtitle(subtitleTrack: SubtitleTrack?, callback: AsyncReceiver?)
    fun setSubtitleSurface(subtitleSurface: V?, callback: AsyncReceiver?)
    fun addSubtitleCallback(callback: AsyncDataReceiver<Int>?)
    fun removeSubtitleCallback(callback: AsyncDataReceiver<Int>?)
}
