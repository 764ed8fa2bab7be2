/*
 * Declares the calls a TV channel list scene makes to its listener: loading channels, clicks,
 * filter and digit input, and asynchronous lock, favorite and current-event lookups.
 */
package tv

import talrolix.TvChannel

import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import talrolix.EntityCategory

import world.SceneListener

interface TvChannelsListSceneListener : SceneListener {

    fun requestChannels()
    fun onChannelClicked(channel: DefaultTvChannel)
    fun requestCurrentChannel()
    fun onFilterSelected(item: EntityCategory)
    fun onDigitPressed(digit: Int)
    /**
     * Answers come through the callback, and both parameters are nullable, so implementations must
     * accept null.
     */
    fun isChannelLocked(tvChannel: TvChannel?, callback: AsyncReceiver?)
    fun isChannelFavorite(tvChannel: TvChannel?, callback: AsyncReceiver?)
    fun getCurrentEvent(tvChannel: DefaultTvChannel, callback: AsyncDataReceiver<DefaultTvEvent>)

}
