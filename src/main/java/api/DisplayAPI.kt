/*
 * Reads and sets display resolution and aspect ratio. Available options are listed as integers,
 * while setting and reading the current value use the typed resolution and ratio objects.
 */
package api

import talrolix.DisplayAspectRatio
import talrolix.DisplayResolution

import data_type.GList

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

interface DisplayAPI<T: DisplayResolution, K: DisplayAspectRatio> {

    fun getResolutions(callback: AsyncDataReceiver<GList<Int>>)
    fun setResolution(displayResolution: T, callback: AsyncReceiver?)
    fun getCurrentResolution(callback: AsyncDataReceiver<T>?)
    fun getAspectRatios(callback: AsyncDataReceiver<GList<Int>>)
    fun setAspectRatio(aspectRatio: K, callback: AsyncReceiver?)
    fun getCurrentAspectRatio(callback: AsyncDataReceiver<K>?)
}
