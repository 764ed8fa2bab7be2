/*
 * Declares one free-text search per content kind: channels, events, VOD, recordings, scheduled
 * recordings and scheduled reminders. Each search takes a nullable query and sends a GList of
 * matches to a nullable callback.
 */
package api

import talrolix.Recording
import talrolix.ScheduledRecording
import talrolix.ScheduledReminder
import talrolix.TvChannel
import talrolix.TvEvent
import talrolix.Vod
import data_type.GList
import listeners.AsyncDataReceiver

/**
 * K is bound to TvEvent<T>, so event results share the channel type T that searchForChannels
 * returns.
 */
interface SearchAPI<T : TvChannel, K : TvEvent<T>, R: Vod, V : Recording<*,*,*>, S:ScheduledRecording<*,*>, L: ScheduledReminder<*,*>> {

    fun searchForChannels(searchQuery: String?, callback: AsyncDataReceiver<GList<T>>?)
    fun searchForEvents(searchQuery: String?, callback: AsyncDataReceiver<GList<K>>?)
    fun searchForVod(searchQuery: String?, callback: AsyncDataReceiver<GList<R>>?)
    fun searchForRecordings(searchQuery: String?, callback: AsyncDataReceiver<GList<V>>?)
    fun searchForScheduledRecordings(searchQuery: String?, callback: AsyncDataReceiver<GList<S>>?)
    fun searchForScheduledReminders(searchQuery: String?, callback: AsyncDataReceiver<GList<L>>?)

}
