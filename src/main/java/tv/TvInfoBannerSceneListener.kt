/*
 * Declares the callbacks an info banner scene calls on its manager: channel and event navigation,
 * digit entry, event clicks, and asynchronous lookups about events and channels.
 */
package tv

import talrolix.TvChannel
import talrolix.TvEvent

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import unnamed.GenericItem

import world.SceneListener

interface TvInfoBannerSceneListener : SceneListener {
    override fun onSceneInitialized()
    fun onNextChannelEvents()
    fun onPreviousChannelEvents()
    fun onChannelUpPressed()
    fun onChannelDownPressed()
    fun requestCurrentPlayingChannel()
    fun onDigitPressed(digit: Int)
    fun onEventClick(genericItem: GenericItem?)
    fun onEventLongClick(genericItem: GenericItem?)
    /**
     * Lookups answer through a callback rather than a return value, so an implementation may reply
     * after the call returns.
     */
    fun isAlreadyScheduledRecording(tvEvent: TvEvent<*>?, callback: AsyncDataReceiver<*>?)
    fun isAlreadyScheduledReminder(tvEvent: TvEvent<*>?, callback: AsyncDataReceiver<*>?)
    fun isFavoriteChannel(tvChannel: TvChannel?, callback: AsyncReceiver?)
    fun isLockedChannel(tvChannel: TvChannel?, callback: AsyncReceiver?)
    fun isMultipleSubtitlesChannel(tvChannel: TvChannel?, callback: AsyncReceiver?)
    fun isMultipleAudioChannel(tvChannel: TvChannel?, callback: AsyncReceiver?)
    fun requestActiveChannel(callback: AsyncDataReceiver<TvChannel>?)
}
