/*
 * Keeps an in-memory catalog of channels, VOD items, EPG events, recordings, VOD series,
 * favorites, profiles and scheduled reminders and recordings, and serves it by integer data-type
 * code. A load starts with init, which clears six per-type flags and submits a CurrentTimeEvent;
 * the parsing side then reports each finished type through onDataLoaded, which raises DATA_LOADED
 * once all six flags are set. getData is the single read path: every count, item, by-id and async
 * query filters its result, and getRecommended builds related-item lists from the same stores.
 * addDataItem and removeDataItem change the live backing lists through mapDataList, and dispose
 * empties them.
 */
package default_sdk.backend

import talrolix.AudioTrack
import talrolix.EntityCategory
import talrolix.Error
import talrolix.GenericEntity
import talrolix.Recommended
import talrolix.SubtitleTrack
import talrolix.TvChannel
import talrolix.TvEvent
import talrolix.Vod
import talrolix.VodSeason
import talrolix.VodSeries

import data_type.GList
import data_type.GLong

import default_sdk.entities.DefaultFavoriteItem
import default_sdk.entities.DefaultProfile
import default_sdk.entities.DefaultRecommended
import default_sdk.entities.DefaultRecording
import default_sdk.entities.DefaultScheduledRecording
import default_sdk.entities.DefaultScheduledReminder
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import default_sdk.entities.DefaultVod
import default_sdk.entities.DefaultVodSeries

import handlers.DataProvider
import handlers.PlatformHandler

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import utils.information_bus.InformationBus
import utils.information_bus.events.CurrentTimeEvent

/**
 * It is the default [DataProvider] implementation of this SDK.
 * It contains the logic on how to collect the parsed content data and store in local model variables.
 *
 * The parsed Tv Data is based on default parsed entities and later converted into custom models through the [DefaultEntityBuilder].
 * This class also offers callback methods of the [DataProvider.DataEvent] and supports asynchronous variants of its data access methods.
 *
 * @property [platformHandler] The [PlatformHandler] used by this provider.
 *
 * @see [DataProvider]
 * @see [DefaultTvChannel]
 * @see [DefaultVod]
 * @see [DefaultTvEvent]
 * @see [DefaultRecording]
 * @see [DefaultVodSeries]
 * @see [DefaultProfile]
 * @see [DefaultFavoriteItem]
 * @see [DefaultScheduledRecording]
 * @see [DefaultScheduledReminder]
 */
open class DefaultDataProvider(customEntityBuilder: DefaultEntityBuilder, internal var platformHandler: PlatformHandler) :
    DataProvider<DefaultEntityBuilder>(customEntityBuilder) {
    /**
     * Set true by setup and false by dispose; nothing in this class reads it.
     */
    internal var isRunning = false

    /**
     * Backing store for channels; getData filters it into fresh lists, while addDataItem and
     * removeDataItem change it in place through mapDataList.
     */
    internal var channels = GList<DefaultTvChannel>()
    internal var vods = GList<DefaultVod>()
    /**
     * Events are not returned by mapDataList, so adding or removing TV_EVENT items always returns
     * false.
     */
    internal var events: GList<DefaultTvEvent> = GList()
    internal var recordings: GList<DefaultRecording> = GList()
    internal var vodSeries = GList<DefaultVodSeries>()

    protected val favorites: GList<DefaultFavoriteItem> = GList()
    protected val profiles: GList<DefaultProfile> = GList()
    /**
     * Only cleared here, in dispose.
     */
    protected var activeUser: DefaultProfile? = null

    protected val scheduledReminders: GList<DefaultScheduledReminder> = GList()
    protected val scheduledRecordings: GList<DefaultScheduledRecording> = GList()

    /**
     * Six load flags; DATA_LOADED needs all of them true, and both init and onDataLoaded reset
     * them to false.
     */
    internal var isProfileLoaded = false

    internal var isChannelsLoaded = false
    internal var isEpgLoaded = false
    internal var isVodLoaded = false
    internal var isVodSeriesLoaded = false
    internal var isRecordingsLoaded = false


    /**
     * Initiates the whole data load process. It sends a [CurrentTimeEvent] to receive the current time at first.
     * When the time is received the [DataLoadCurrentTimeReceiver] is invoked.
     * The complete process is finished when the callback receives [DataProvider.DataEvent.DATA_LOADED] through [onDataLoaded].
     *
     * @param callback [AsyncDataReceiver] The data callback which will be initiated when the data is loaded & finished parsing.
     */
    override fun init(callback: AsyncDataReceiver<Int>) {
        // Clearing the flags first stops leftover flags from an earlier load from completing this
        // one early.
        isChannelsLoaded = false
        isEpgLoaded = false
        isVodLoaded = false
        isVodSeriesLoaded = false
        isProfileLoaded = false
        isRecordingsLoaded = false

        // The receiver gets this provider and the caller's callback, so the rest of the load
        // continues from the current-time answer.
        InformationBus.submitEvent(CurrentTimeEvent(DataLoadCurrentTimeReceiver(this, callback)))
    }

    /**
     * This callback event method is called from the internal parser logic of every single data type.
     * When a new data type has loaded the [dataLoadedCallback] will be inited with [event] type.
     * When all data types have been loaded & parsed, [dataLoadedCallback] will be inited with [DataProvider.DataEvent.DATA_LOADED].
     *
     * @param event [Int] An [Int] value based on the [DataProvider.DataEvent]. If all values have been returned as true, it will init the loaded callback.
     * @param dataLoadedCallback [AsyncDataReceiver] The loaded callback which will be init with the [event] if a new data type has just loaded.
     * If all data types have been loaded, it will init [DataProvider.DataEvent.DATA_LOADED].
     */
    internal fun onDataLoaded(event: Int, dataLoadedCallback: AsyncDataReceiver<Int>?) {
        // The per-type event is forwarded before the completion check, so on the last type the
        // callback sees that type's event and then DATA_LOADED.
        dataLoadedCallback?.onReceive(event)

        // With a null callback the flags stay set even when all are true, so the next call that
        // passes a callback raises DATA_LOADED at once.
        if (isProfileLoaded && isChannelsLoaded && isEpgLoaded && isVodLoaded && isVodSeriesLoaded && isRecordingsLoaded
            && dataLoadedCallback != null
        ) {
            dataLoadedCallback.onReceive(DataProvider.DataEvent.DATA_LOADED)

            // Resetting means a later per-type report cannot raise DATA_LOADED again until every
            // type has reported anew.
            isProfileLoaded = false
            isChannelsLoaded = false
            isEpgLoaded = false
            isVodLoaded = false
            isVodSeriesLoaded = false
            isRecordingsLoaded = false
        }
    }

    // Results are always returned as new lists, never as the backing lists.
    override fun <T : GenericEntity> getData(dataType: Int, vararg param: Any?): GList<T> {

        // Only the first parameter that is an EntityCategory, AudioTrack or SubtitleTrack decides
        // the filter and returns; when no parameter has one of these types, the method falls
        // through to the empty list at the end.
        if (dataType == DataProvider.DataType.TV_CHANNEL) {
            if (param.isNotEmpty()) {
                param.forEach { item ->
                    if (item is EntityCategory) {
                        val output = GList<T>()

                        // A channel is added once for each matching entry, so a channel whose
                        // categoryIds holds the wanted id twice appears twice; a null categoryIds
                        // throws.
                        channels.value.forEach { channel ->
                            channel.categoryIds!!.value.forEach {
                                if (item.id == it) {
                                    output.add(channel as T)
                                }
                            }
                        }
                        val list = GList<T>()
                        output.value.forEach { list.addElement(it) }
                        return list
                    }

                    if (item is AudioTrack) {
                        val output = GList<T>()
                        // Matching is by languageCode; a channel with two English tracks appears
                        // twice when filtering by an English track.
                        channels.value.forEach { channel ->
                            channel.audioTracks!!.value.forEach {
                                if (it.languageCode == item.languageCode) {
                                    output.add(channel as T)
                                }
                            }
                        }
                        val list = GList<T>()
                        output.value.forEach { list.addElement(it) }
                        return list
                    }

                    if (item is SubtitleTrack) {
                        val output = GList<T>()
                        channels.value.forEach { channel ->
                            channel.subtitleTracks!!.value.forEach {
                                if (it.languageCode == item.languageCode) {
                                    output.add(channel as T)
                                }
                            }
                        }
                        val list = GList<T>()
                        output.value.forEach { list.addElement(it) }
                        return list
                    }
                }
            } else {
                // With no parameters every channel is copied, in backing-list order.
                val output = GList<T>()
                output.addAll(channels as GList<T>)
                val list = GList<T>()
                output.value.forEach { list.addElement(it) }
                return list
            }
        } else if (dataType == DataProvider.DataType.TV_EVENT) {
            // Three forms: (TvChannel, start, end), (TvChannel), or any other count, which returns
            // all events. When the one- or three-parameter form has wrong types, the result is
            // empty.
            val results = GList<T>()
            if (param.size == 3) {
                if (param[0] is TvChannel && param[1] is GLong && param[2] is GLong) {
                    events.value.forEach {

                        // An event must lie wholly inside the window: with a window of 10:30 to
                        // 12:00, an event from 10:00 to 11:00 is left out because it starts before
                        // 10:30.
                        if (it.tvChannel.id == (param[0] as TvChannel).id && it.startDate >= param[1] as GLong && it.endDate <= param[2] as GLong) {
                            results.add(it as T)
                        }
                    }
                }
            } else if (param.size == 1) {
                if (param[0] is TvChannel) {
                    events.value.forEach {
                        if (it.tvChannel.id == (param[0] as TvChannel).id) {
                            results.add(it as T)
                        }
                    }
                }
            } else {
                events.value.forEach {
                    results.add(it as T)
                }
            }
            val list = GList<T>()
            results.value.forEach { list.addElement(it) }
            return list
        } else if (dataType == DataProvider.DataType.VOD) {
            // With parameters, only an EntityCategory is used as a filter; any other parameter
            // leads to the empty fallback list.
            if (param.isEmpty()) {
                val list = GList<T>()
                vods.value.forEach { list.addElement(it as T) }
                return list
            } else {
                param.forEach { item ->
                    if (item is EntityCategory) {
                        val output = GList<T>()

                        vods.value.forEach { vod ->
                            vod.categoryIds!!.value.forEach {
                                if (item.id == it) {
                                    output.add(vod as T)
                                }
                            }
                        }

                        val list = GList<T>()
                        output.value.forEach { list.addElement(it) }
                        return list
                    }
                }
            }

        } else if (dataType == DataProvider.DataType.VOD_SERIES) {
            val list = GList<T>()
            // With a parameter, param[0] is cast to EntityCategory and series are kept when their
            // categoryIds contain its id.
            vodSeries.value.forEach { if (param.isEmpty() || it.categoryIds.contains((param[0] as EntityCategory).id)) list.addElement(it as T) }
            return list
        } else if (dataType == DataProvider.DataType.VOD_SEASON) {
            // The first series with a matching id returns its seasons; no match gives an empty
            // list.
            if (param.isNotEmpty() && param[0] is VodSeries<*>) {
                vodSeries.value.forEach { series ->
                    if (series.id == (param[0] as VodSeries<*>).id) {
                        val list = GList<T>()
                        series.seasons.value.forEach { list.addElement(it as T) }
                        return list
                    }
                }
            }

            return GList<T>()
        } else if (dataType == DataProvider.DataType.VOD_EPISODE) {
            if (param.isNotEmpty() && param[0] is VodSeason<*>) {

                // Searches the seasons of every series, skipping null seasons, and returns the
                // episodes of the first season whose id matches.
                vodSeries.value.forEach { series ->
                    series.seasons.value.forEach { season ->
                        season?.let {
                            if (it.id == (param[0] as VodSeason<*>).id) {
                                val list = GList<T>()
                                it.episodes.value.forEach { episode -> list.addElement(episode as T) }
                                return list
                            }
                        }
                    }
                }
            }

            return GList<T>()
        } else if (dataType == DataProvider.DataType.RECORDING) {
            // Recordings, favorites, profiles and scheduled items ignore parameters and are
            // returned as full copies.
            val list = GList<T>()
            recordings.value.forEach { list.addElement(it as T) }
            return list
        } else if (dataType == DataProvider.DataType.FAVORITE) {
            val list = GList<T>()
            favorites.value.forEach { list.addElement(it as T) }
            return list
        } else if (dataType == DataProvider.DataType.PROFILES) {
            val list = GList<T>()
            profiles.value.forEach { list.addElement(it as T) }
            return list
        } else if (dataType == DataProvider.DataType.SCHEDULED_REMINDER) {
            val list = GList<T>()
            scheduledReminders.value.forEach { list.addElement(it as T) }
            return list
        } else if (dataType == DataProvider.DataType.SCHEDULED_RECORDING) {
            val list = GList<T>()
            scheduledRecordings.value.forEach { list.addElement(it as T) }
            return list
        } else if (dataType == DataProvider.DataType.RECOMMENDED) {
            // param[0] must be non-null; its type decides which branch of getRecommended runs.
            if (param.isNotEmpty()) {
                val list = GList<T>()
                getRecommended(param[0]!!).value.forEach { list.addElement(it as T) }
                return list
            }
        }

        // Reached for unknown data types, for RECOMMENDED without parameters, and for channel or
        // VOD filters that find no usable parameter.
        return GList<T>()

    }

    /**
     * Builds related items for a channel, event or VOD; other item types give an empty list.
     * idIndex is both the id passed to buildRecommendedItem and the running count, so ids run 0,
     * 1, 2 in order of addition. For channels and events, results stop once 15 have been added.
     * Each candidate is added at most once, however many of its categories overlap with the
     * item's.
     */
    fun getRecommended(item: Any): GList<DefaultRecommended> {
        val results = GList<DefaultRecommended>()

        var idIndex = 0
        val recommendedCount = 15
        if (item is TvChannel) {
            channels.value.forEach { channel ->

                var isAdded = false
                // A channel qualifies when it shares a non-zero category with the item and has a
                // different name. Example: item categories [3, 5], channel [5, 0] match once on 5.
                // The item must be a DefaultTvChannel for the cast below.
                channel.categoryIds.value.forEach { id1 ->
                    ((item as DefaultTvChannel).categoryIds as GList<Int>).value.forEach { id2 ->
                        if (!isAdded && id1 == id2 && id1 != 0 && idIndex != recommendedCount && item.name != channel.name) {
                            val recommendedItem = (customEntityBuilder as DefaultEntityBuilder).buildRecommendedItem(
                                idIndex,
                                channel.name,
                                "N/A",
                                channel.logoImagePath,
                                Recommended.Type.TV_CHANNEL,
                                channel
                            )
                            results.add(recommendedItem)
                            idIndex++
                            isAdded = true
                        }
                    }
                }
            }

        } else if (item is TvEvent<*>) {
            events.value.forEach { event ->

                var isAdded = false
                // Category zero never counts as a match, so items that only share category 0 are
                // not related by category.
                event.categoryIds.value.forEach { categoryId ->
                    if (idIndex != recommendedCount) {
                        @Suppress("UNCHECKED_CAST")
                        (item as TvEvent<TvChannel>).categoryIds.value.forEach { selectedCategoryId ->
                            if (!isAdded && categoryId == selectedCategoryId && categoryId != 0 && idIndex != recommendedCount) {
                                // An event with the same name and the same start date as the item
                                // is taken to be the item itself and is skipped; a rerun with the
                                // same name but another start date is kept.
                                if (item.name != event.name || item.startDate != event.startDate) {
                                    val recommendedItem = (customEntityBuilder as DefaultEntityBuilder).buildRecommendedItem(
                                        idIndex,
                                        event.name,
                                        event.longDescription,
                                        event.imagePath,
                                        Recommended.Type.TV_EVENT,
                                        event
                                    )
                                    results.add(recommendedItem)
                                    idIndex++
                                    isAdded = true
                                }
                            }
                        }
                    }
                }

                // When no shared category made the event a candidate, it is still added if its
                // shortDescription equals the item's, under the same 15 limit and same-event
                // check.
                @Suppress("UNCHECKED_CAST")
                if (!isAdded && (event).shortDescription == (item as TvEvent<TvChannel>).shortDescription && idIndex != recommendedCount
                    && (item.name != event.name || item.startDate != event.startDate)
                ) {
                    val recommendedItem = (customEntityBuilder as DefaultEntityBuilder).buildRecommendedItem(
                        idIndex,
                        event.name,
                        event.longDescription,
                        event.imagePath,
                        Recommended.Type.TV_EVENT,
                        event
                    )
                    results.add(recommendedItem)
                    idIndex++
                }
            }

        } else if (item is Vod) {
            vods.value.forEach { vod ->
                var isAdded = false
                // A VOD qualifies when it has a different id and shares a non-zero category with
                // the item; its title and extended description fill the entry.
                vod.categoryIds.value.forEach { id1 ->
                    if (!isAdded && id1 != 0 && vod.id != (item as Vod).id) {
                        (item as Vod).categoryIds!!.value.forEach { id2 ->
                            if (id1 == id2) {
                                // Skips a VOD whose title is already among the results. isAdded
                                // stays false then, so later matching categories check it again
                                // and skip it again.
                                var isAlreadyRecommended = false
                                results.value.forEach { recommended ->
                                    if (recommended.name == vod.title) {
                                        isAlreadyRecommended = true
                                    }
                                }

                                if (!isAlreadyRecommended) {
                                    val recommendedItem = (customEntityBuilder as DefaultEntityBuilder).buildRecommendedItem(
                                        idIndex,
                                        vod.title,
                                        vod.extendedDescription,
                                        vod.imagePath,
                                        Recommended.Type.VOD,
                                        vod
                                    )
                                    results.add(recommendedItem)
                                    idIndex++
                                    isAdded = true
                                }
                            }
                        }
                    }
                }
            }
        }


        return results
    }

    override fun <T : GenericEntity> getDataAsync(
        dataType: Int,
        callback: AsyncDataReceiver<GList<T>>,
        vararg param: Any?,
    ) {
        // Runs synchronously on the caller's thread; an empty result is reported through onFailed
        // with 404, even when a filter simply matched nothing.
        val data = getData<T>(dataType, *param)
        if (data.size() > 0)
            callback.onReceive(data)
        else
            callback.onFailed(Error(404, "Data $dataType not found or empty."))
    }

    override fun getDataCount(dataType: Int, vararg param: Any?): Int {
        // Builds the full filtered copy only to read its size, so each count costs a full getData
        // pass.
        return getData<GenericEntity>(dataType, *param).size()
    }

    override fun getDataCountAsync(dataType: Int, callback: AsyncDataReceiver<Int>, vararg param: Any?) {
        callback.onReceive(getDataCount(dataType, *param))
    }

    override fun getDataPagesCount(dataType: Int, pageSize: Int, vararg param: Any?): Int {
        // Paging is left to the base class, which is given the same parameters.
        return super.getDataPagesCount(dataType, pageSize, *param)
    }

    override fun <T : GenericEntity> getDataItem(dataType: Int, index: Int, vararg param: Any?): T? {
        // The index refers to the filtered copy, so with a filter the same index can name a
        // different item than without it.
        return getData<GenericEntity>(dataType, *param).get(index) as T?
    }

    override fun <T : GenericEntity> getDataItemAsync(
        dataType: Int,
        index: Int,
        callback: AsyncDataReceiver<T>,
        vararg param: Any?,
    ) {
        // A null item is reported through onFailed with a 404 error carrying the type and index.
        val item = getDataItem<T>(dataType, index, *param)
        if (item != null)
            callback.onReceive(item)
        else
            callback.onFailed(Error(404, "Item $dataType $index not found or null."))
    }

    override fun <T : GenericEntity> getDataItemById(dataType: Int, id: Int, vararg param: Any?): T? {
        // Linear scan of the filtered copy; the first item whose id matches wins, and the
        // parameters narrow what can be found.
        val data = getData<T>(dataType, *param)
        data.value.forEach {
            if (it.id == id) return it
        }
        return null
    }

    override fun <T : GenericEntity> getDataItemByIdAsync(
        dataType: Int,
        id: Int,
        callback: AsyncDataReceiver<T>,
        vararg param: Any?,
    ) {
        val item = getDataItemById<T>(dataType, id, *param)
        if (item != null)
            callback.onReceive(item)
        else
            callback.onFailed(Error(404, "Item $dataType $id not found or null."))
    }

    override fun <T : GenericEntity> addDataItem(dataType: Int, dataItem: T, vararg param: Any?): Boolean {
        // Types without a backing list (TV_EVENT, VOD_SEASON, VOD_EPISODE, RECOMMENDED and unknown
        // codes) return false. An item the list already contains is also rejected, so an item is
        // never added twice.
        val mData = mapDataList(dataType) ?: return false
        return if (mData.contains(dataItem))
            false
        else {
            mData.add(dataItem)
            true
        }
    }

    override fun <T : GenericEntity> addDataItemAsync(
        dataType: Int,
        dataItem: T,
        callback: AsyncReceiver,
        vararg param: Any?,
    ) {
        // Failure is reported with code 400 for both an unsupported type and a duplicate item.
        if (addDataItem(dataType, dataItem, *param))
            callback.onSuccess()
        else
            callback.onFailed(Error(400, "Not added."))
    }

    override fun <T : GenericEntity> removeDataItem(dataType: Int, dataItem: T, vararg param: Any?): Boolean {
        // Returns false for types without a backing list and for items the list does not contain.
        val mData = mapDataList(dataType) ?: return false
        return if (mData.contains(dataItem)) {
            mData.remove(dataItem)
            true
        } else
            false
    }

    override fun <T : GenericEntity> removeDataItemAsync(
        dataType: Int,
        dataItem: T,
        callback: AsyncReceiver,
        vararg param: Any?,
    ) {
        if (removeDataItem(dataType, dataItem, *param))
            callback.onSuccess()
        else
            callback.onFailed(Error(400, "Not removed."))
    }

    /**
     * Returns the live backing list rather than a copy, so changes made through it show up in
     * later getData results.
     */
    private fun mapDataList(dataType: Int): GList<Any>? {
        return when (dataType) {
            DataProvider.DataType.TV_CHANNEL -> channels as GList<Any>
            DataProvider.DataType.VOD -> vods as GList<Any>
            DataProvider.DataType.VOD_SERIES -> vodSeries as GList<Any>
            DataProvider.DataType.FAVORITE -> favorites as GList<Any>
            DataProvider.DataType.PROFILES -> profiles as GList<Any>
            DataProvider.DataType.RECORDING -> recordings as GList<Any>
            DataProvider.DataType.SCHEDULED_REMINDER -> scheduledReminders as GList<Any>
            DataProvider.DataType.SCHEDULED_RECORDING -> scheduledRecordings as GList<Any>
            else -> null
        }
    }

    override fun setup() {
        // Marks the provider running before setting up DefaultParser.
        isRunning = true
        DefaultParser.setup()
    }

    override fun dispose() {
        isRunning = false
        // Empties every store and clears the active user; the load flags are left as they are, and
        // init resets them.
        channels.clear()
        vods.clear()
        events.clear()
        recordings.clear()
        vodSeries.clear()
        favorites.clear()
        profiles.clear()
        activeUser = null
        scheduledReminders.clear()
        scheduledRecordings.clear()

        DefaultParser.dispose()
    }


    /**
     * Copies the channel's fields into a builder call; a null categoryIds, audioTracks,
     * subtitleTracks, videoQuality, videoType or audioType throws before the builder runs.
     */
    internal fun convertDefaultToCustomChannel(defaultTvChannel: TvChannel): DefaultTvChannel {
        val id = defaultTvChannel.id
        val index = defaultTvChannel.index
        val name = defaultTvChannel.name
        val imagePath = defaultTvChannel.logoImagePath
        val url = defaultTvChannel.channelUrl
        val categoryIds = defaultTvChannel.categoryIds
        val audioTracks = defaultTvChannel.audioTracks
        val subtitleTracks = defaultTvChannel.subtitleTracks
        val videoQuality = defaultTvChannel.videoQuality
        val videoType = defaultTvChannel.videoType
        val audioType = defaultTvChannel.audioType

        return (customEntityBuilder as DefaultEntityBuilder).buildTvChannel(
            id, index, name, imagePath, url, categoryIds!!, audioTracks!!, subtitleTracks!!, videoQuality!!, videoType!!, audioType!!
        )
    }

    internal fun convertDefaultToCustomTvEvent(defaultTvEvent: TvEvent<TvChannel>): DefaultTvEvent {
        val id = defaultTvEvent.id
        // The event's channel is converted as well, so each built event gets a channel from
        // buildTvChannel, and it throws under the same null rules.
        val channel = convertDefaultToCustomChannel(defaultTvEvent.tvChannel)
        val name = defaultTvEvent.name
        val shortDescription = defaultTvEvent.shortDescription
        val longDescription = defaultTvEvent.longDescription
        val imagePath = defaultTvEvent.imagePath
        val startTime = defaultTvEvent.startDate
        val endTime = defaultTvEvent.endDate
        val categoryIds = defaultTvEvent.categoryIds
        val parentalRate = defaultTvEvent.parentalRate
        val rating = defaultTvEvent.rating
        val data = defaultTvEvent.data

        return (customEntityBuilder as DefaultEntityBuilder).buildTvEvent(
            id, channel, name, shortDescription, longDescription,
            imagePath, startTime, endTime, categoryIds, parentalRate, rating, data
        )
    }

    /**
     * Copies every VOD field into buildVodItem; only categoryIds is required to be non-null and
     * throws when missing.
     */
    internal fun convertDefaultToCustomVod(defaultVod: Vod): DefaultVod {
        val id = defaultVod.id
        val title = defaultVod.title
        val shortDescription = defaultVod.shortDescription
        val extendedDescription = defaultVod.extendedDescription
        val imagePath = defaultVod.imagePath
        val backgroundImagePath = defaultVod.backgroundImagePath
        val durationSec = defaultVod.durationSec
        val releaseYear = defaultVod.releaseYear
        val trailers = defaultVod.trailers
        val videoUrl = defaultVod.videoUrl
        val rating = defaultVod.rating
        val currency = defaultVod.currency
        val price = defaultVod.price
        val actors = defaultVod.actors
        val directors = defaultVod.directors
        val categoryIds = defaultVod.categoryIds!!
        val data = defaultVod.data

        return (customEntityBuilder as DefaultEntityBuilder).buildVodItem(
            id, title, shortDescription, extendedDescription,
            imagePath, backgroundImagePath, durationSec, releaseYear, trailers, videoUrl,
            rating, currency, price, actors, directors, categoryIds, data
        )

    }
}
