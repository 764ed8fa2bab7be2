package api

import talrolix.AudioTrack
import talrolix.SubtitleTrack
import talrolix.TvChannel
import data_type.GList
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

/**
 * TvAPI interface
 * For handling TV related tasks which include:
 * Channel surfing - changing channels up down
 * Change channels
 * Retrieving the active channel and its audio and subtitle tracks
 *
 */

interface TvAPI<T : TvChannel?> {
    /**
     * T is declared nullable, so the channel passed here and the active channel may be null.
     */
    fun changeChannel(channel: T, callback: AsyncReceiver?)
    fun changeChannelByIndex(index: Int, callback: AsyncReceiver?)
    fun nextChannel(callback: AsyncReceiver?)
    /**
     * The category variants take an Int id beside the plain next and previous calls.
     */
    fun nextChannelByCategory(categoryId: Int, callback: AsyncReceiver?)
    fun previousChannel(callback: AsyncReceiver?)
    fun previousChannelByCategory(categoryId: Int, callback: AsyncReceiver?)
    fun getActiveChannel(callback: AsyncDataReceiver<T>?)
    /**
     * Tracks are queried for the channel passed in, which is not limited to the active one.
     */
    fun getAudioTracks(tvChannel: T, callback: AsyncDataReceiver<GList<AudioTrack>>?)
    fun getSubtitleTracks(tvChannel: T, callback: AsyncDataReceiver<GList<SubtitleTrack>>?)
}
