/*
 * Runs name searches over six kinds of content: channels, events, VOD, recordings, scheduled
 * recordings and scheduled reminders. Each search asks the inherited dataProvider for the full
 * list of one DataProvider.DataType and filters it locally. The anonymous AsyncDataReceiver passed
 * to getDataAsync keeps items whose name (or title, for VOD) contains the query once both are
 * lowercased with the default locale. It then hands a new GList to the caller's callback. Failures
 * skip the filtering and go straight to the caller's onFailed.
 */
package handlers

import api.HandlerAPI
import api.SearchAPI
import talrolix.Error
import talrolix.Recording
import talrolix.ScheduledRecording
import talrolix.ScheduledReminder
import talrolix.TvChannel
import talrolix.TvEvent
import talrolix.Vod
import data_type.GList
import listeners.AsyncDataReceiver
import java.util.Locale

/**
 * K, R, S and L are all bound to the same channel type T, and each search returns a GList of
 * exactly one of T, K, V, R, S or L. The constructor argument goes to BaseHandler, and the search
 * methods use the nullable dataProvider they inherit from it.
 */
open class SearchHandler<T: TvChannel, K: TvEvent<T>, V: Vod,
        R: Recording<T, K, *>, S:ScheduledRecording<T, K>, L:ScheduledReminder<T, K>>
    (dataProvider: DataProvider<*>) : BaseHandler(dataProvider), HandlerAPI, SearchAPI<T, K, V, R, S, L> {
    override fun setup() {
        TODO("Not yet implemented")
    }

    override fun dispose() {
        TODO("Not yet implemented")
    }

    override fun searchForChannels(searchQuery: String?, callback: AsyncDataReceiver<GList<T>>?) {
        // dataProvider!! throws NullPointerException when the provider is null, before any request
        // is made or any callback is invoked.
        dataProvider!!.getDataAsync(DataProvider.DataType.TV_CHANNEL, object :AsyncDataReceiver<GList<T>>{
            override fun onReceive(data: GList<T>) {
                // A new list is built for each response, so the provider's data is only read here,
                // never modified.
                val result = GList<T>()
                for(tvChannel in data.value){
                    // Matching is a case-insensitive substring test: query "News" matches channel
                    // "BBC NEWS" because both become "news" and "bbc news" before contains. A null
                    // searchQuery throws here only when the list has at least one item; an empty
                    // list still yields an empty result.
                    if(tvChannel.name.lowercase(Locale.getDefault()).contains(searchQuery!!.lowercase(Locale.getDefault()))){
                        result.add(tvChannel)
                    }
                }
                // With a null callback the filtered list is built and then dropped.
                callback?.onReceive(result)
            }

            // Errors are forwarded exactly as received, with no retry and no partial result.
            override fun onFailed(error: Error?) {
                callback?.onFailed(error)
            }

        })
    }

    override fun searchForEvents(searchQuery: String?, callback: AsyncDataReceiver<GList<K>>?) {
        // Here a null dataProvider means no request is made and the callback is never invoked.
        dataProvider?.getDataAsync(DataProvider.DataType.TV_EVENT, object :AsyncDataReceiver<GList<K>>{
            override fun onReceive(data: GList<K>) {
                val result = GList<K>()
                for(tvEvent in data.value){
                    // Lowercasing uses the default locale, so results can differ by locale. Under
                    // Turkish, for example, "I" lowers to dotless "ı" and no longer matches a
                    // query typed with "i".
                    if(tvEvent.name.lowercase(Locale.getDefault()).contains(searchQuery!!.lowercase(Locale.getDefault()))){
                        result.add(tvEvent)
                    }
                }
                callback?.onReceive(result)
            }

            override fun onFailed(error: Error?) {
                callback?.onFailed(error)
            }

        })
    }

    override fun searchForVod(searchQuery: String?, callback: AsyncDataReceiver<GList<V>>?) {
        dataProvider?.getDataAsync(DataProvider.DataType.VOD, object:AsyncDataReceiver<GList<V>>{
            override fun onReceive(data: GList<V>) {
                val result = GList<V>()
                for(vod in data.value){
                    // VOD items are matched on title rather than name.
                    if(vod.title.lowercase(Locale.getDefault()).contains(searchQuery!!.lowercase(Locale.getDefault()))){
                        result.add(vod)
                    }
                }
                callback?.onReceive(result)
            }

            override fun onFailed(error: Error?) {
                callback?.onFailed(error)
            }

        })
    }

    override fun searchForRecordings(searchQuery: String?, callback: AsyncDataReceiver<GList<R>>?) {
        dataProvider?.getDataAsync(DataProvider.DataType.RECORDING, object : AsyncDataReceiver<GList<R>>{
            override fun onReceive(data: GList<R>) {
                val result = GList<R>()
                for(recording in data.value){
                    if(recording.name.lowercase(Locale.getDefault()).contains(searchQuery!!.lowercase(Locale.getDefault()))){
                        result.add(recording)
                    }
                }
                callback?.onReceive(result)
            }

            override fun onFailed(error: Error?) {
                callback?.onFailed(error)
            }

        })
    }

    override fun searchForScheduledRecordings(
        searchQuery: String?,
        callback: AsyncDataReceiver<GList<S>>?
    ) {
        dataProvider?.getDataAsync(DataProvider.DataType.SCHEDULED_RECORDING, object : AsyncDataReceiver<GList<S>>{
            override fun onReceive(data: GList<S>) {
                val result = GList<S>()
                for(scheduledRecording in data.value){
                    // As in the other searches, the query is lowercased again for every item
                    // rather than once per response.
                    if(scheduledRecording.name.lowercase(Locale.getDefault()).contains(searchQuery!!.lowercase(Locale.getDefault()))){
                        result.add(scheduledRecording)
                    }
                }
                callback?.onReceive(result)
            }

            override fun onFailed(error: Error?) {
                callback?.onFailed(error)
            }

        })
    }

    override fun searchForScheduledReminders(
        searchQuery: String?,
        callback: AsyncDataReceiver<GList<L>>?
    ) {
        dataProvider?.getDataAsync(DataProvider.DataType.SCHEDULED_REMINDER, object : AsyncDataReceiver<GList<L>>{
            override fun onReceive(data: GList<L>) {
                val result = GList<L>()
                for(scheduledReminder in data.value){
                    if(scheduledReminder.name.lowercase(Locale.getDefault()).contains(searchQuery!!.lowercase(Locale.getDefault()))){
                        result.add(scheduledReminder)
                    }
                }
                callback?.onReceive(result)
            }

            override fun onFailed(error: Error?) {
                callback?.onFailed(error)
            }

        })
    }
}
