/*
 * Turns JSON payloads for channels, EPG events, VOD items, VOD series and recordings into entities
 * made by a DefaultEntityBuilder, keeps them in lists that live as long as the object, and hands
 * each list to an AsyncDataReceiver. parse picks a private parser by DataType code. Each parser
 * decodes with kotlinx.serialization, copies fields into builder calls, appends the results to its
 * list, sets a loaded flag and calls onReceive. setup must run before any parse, and dispose
 * clears everything. EPG and recordings depend on channels already being stored, and
 * parseRecordings blocks until channels and EPG are done, so it needs a thread of its own.
 */
package default_sdk.backend

import api.HandlerAPI

import com.telnovel.app.tv.utils.default_server.ParsedVodEpisodeItemsList

import talrolix.AudioTrack
import talrolix.Error
import talrolix.SubtitleTrack
import talrolix.TvChannel

import data_type.GList
import data_type.GLong

import default_sdk.backend.server_data.ParsedChannelList
import default_sdk.backend.server_data.ParsedRecordingsItems
import default_sdk.backend.server_data.ParsedTvChannel
import default_sdk.backend.server_data.ParsedTvEvent
import default_sdk.backend.server_data.ParsedTvEventList
import default_sdk.backend.server_data.ParsedVodEpisodeItem
import default_sdk.backend.server_data.ParsedVodItemsList
import default_sdk.backend.server_data.ParsedVodSeasonItemsList
import default_sdk.backend.server_data.ParsedVodSeriesItemsList
import default_sdk.entities.DefaultProfile
import default_sdk.entities.DefaultRecording
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import default_sdk.entities.DefaultVod
import default_sdk.entities.DefaultVodEpisode
import default_sdk.entities.DefaultVodSeason
import default_sdk.entities.DefaultVodSeries

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import listeners.AsyncDataReceiver

/**
 * A single shared instance holds all parsed state, so results from every parse call build up in
 * the same lists until dispose.
 */
object DefaultParser : HandlerAPI {

    /**
     * These flags are volatile so the wait loop in parseRecordings sees writes that parseChannels
     * and parseEpg make on other threads. The other flags are plain fields.
     */
    @Volatile private var isChannelsLoaded = false
    private var isVodLoaded = false
    @Volatile private var isEpgLoaded = false
    /**
     * parseEpg sets this when the first event's channel id, or the id after an unknown channel,
     * has no match. It ends the wait in parseRecordings with a failure, and only dispose clears
     * it.
     */
    @Volatile internal var isChannelsOrEpgFailed = false
    private var isRecordingsLoaded = false
    private var isVodSeriesLoaded = false

    /**
     * While this is null, getUserChannels and getUserVodSeries return the stored lists themselves.
     * Otherwise they return new lists filtered by the profile's packages.
     */
    private var activeUser: DefaultProfile? = null

    /**
     * Each parser appends to its list and none clears it before parsing, so the same payload
     * parsed twice is stored twice. Channels are the exception, because parseChannels checks for
     * duplicates.
     */
    private val channels = GList<DefaultTvChannel>()
    private val vods = GList<DefaultVod>()
    private val events = GList<DefaultTvEvent>()
    private val recordings = GList<DefaultRecording>()
    private val vodSeriesItems = GList<DefaultVodSeries>()

    /**
     * These are the codes parse compares against. VOD_SEASON_DATA and VOD_EPISODE_DATA have no
     * branch there.
     */
    object DataType {
        var CHANNELS_DATA = 0
        var EPG_DATA = 1
        var VOD_DATA = 2
        var VOD_SERIES_DATA = 3
        var VOD_SEASON_DATA = 4
        var VOD_EPISODE_DATA = 5
        var RECORDINGS_DATA = 6
    }


    private const val EPG_EVENTS_GENERATOR = true
    /**
     * This is the window passed to generateMoreEpgEvents: 7 days before, the current day and 7
     * after give 15 days of EPG per channel.
     */
    private const val EPG_EVENTS_GENERATOR_BEFORE = 7
    private const val EPG_EVENTS_GENERATOR_AFTER = 7

    /**
     * setup creates this and dispose nulls it. Every parser and generateMoreEpgEvents dereference
     * it with !!, so they throw NullPointerException unless setup ran first.
     */
    var entityBuilder: DefaultEntityBuilder? = null

    override fun setup() {
        entityBuilder = DefaultEntityBuilder()
    }

    /**
     * Resets the flags, lists and builder so that a later setup and parse start from empty lists.
     * Resetting the loaded flags also makes parseRecordings wait again.
     */
    override fun dispose() {
        isChannelsLoaded = false
        isVodLoaded = false
        isEpgLoaded = false
        isChannelsOrEpgFailed = false
        isRecordingsLoaded = false
        isVodSeriesLoaded = false

        activeUser = null

        channels.clear()
        vods.clear()
        events.clear()
        recordings.clear()
        vodSeriesItems.clear()

        entityBuilder = null
    }

    ///     PUBLIC API Parsers
    fun parse(json: String, dataType: Int,currentDate: GLong, callback: AsyncDataReceiver<GList<Any>>) {
        // Only the EPG branch uses currentDate. A code with no branch returns without calling the
        // callback. Decoding errors and !! failures in any parser propagate to the caller instead
        // of reaching onFailed.
        if (dataType == DataType.CHANNELS_DATA) {
            parseChannels(json, callback)
        } else if (dataType == DataType.VOD_DATA) {
            parseVod(json, callback)
        } else if (dataType == DataType.EPG_DATA) {
            parseEpg(currentDate, json, callback)
        }else if (dataType == DataType.RECORDINGS_DATA) {
            parseRecordings(json, callback)
        }else if (dataType == DataType.VOD_SERIES_DATA) {
            parseVodSeries(json, callback)
        }
    }

    /**
     * Builds a three-level tree: each series holds DefaultVodSeason items, and each season holds
     * DefaultVodEpisode items. A null items, trailers or category list throws through !!, and each
     * category entry must convert with toInt.
     */
    private fun parseVodSeries(vodsSeriesJson: String, dataLoadedCallback: AsyncDataReceiver<GList<Any>>) {
        val parsedResult: ParsedVodSeriesItemsList

        // Only the top-level series list is decoded here. Seasons and episodes come from the
        // re-encoding steps below.
        parsedResult = Json(builderAction = IgnoreUnknownKeys).decodeFromString(vodsSeriesJson)

        for (item in parsedResult.items!!){
            val seriesId = item.id
            val title = item.name
            val shortDescription = item.shortDescription
            val longDescription = item.longDescription
            val imagePath = item.poster
            val backgroundImagePath = item.backgroundImage
            val durationSec = item.duration
            val releaseYear = item.releaseYear
            val trailers = GList<String>()
            for (i in item.trailers!!)
                trailers.add(i)
            val videoUrl = item.videoUrl
            val rating = item.rating
            val parentalRating = item.parentalRate
            val currency = item.currency
            val price = item.price
            val actors = GList<String>()
            for (i in item.actors)
                actors.add(i)
            val directors = GList<String>()
            for (i in item.directors)
                directors.add(i)
            val producers = GList<String>()
            for (i in item.producers)
                producers.add(i)
            val copyright = item.copyright
            // The series' category list is also passed unchanged to every episode built below.
            val categoryIds = GList<Int>()
            for (category in item.category!!)
                categoryIds.add(category.toInt())
            val seasonItems = GList<DefaultVodSeason>()

            val seasonsDecodeJson = Json(builderAction = IgnoreUnknownKeys)

            val seasonsEncodeJson = Json(builderAction = IgnoreUnknownKeys)

            // Seasons are read by encoding the series item again and decoding it as a season list
            val encodedJson = seasonsEncodeJson.encodeToString(item)
            val seasonsItemList = seasonsDecodeJson.decodeFromString<ParsedVodSeasonItemsList>(encodedJson)

            for (season in seasonsItemList.items!!) {
                val seasonId = season.id
                val seasonPoster = season.seasonPoster
                val year = season.year
                val seasonPrice = season.seasonPrice
                val episodeItems = GList<DefaultVodEpisode>()

                val episodesDecodeJson = Json(builderAction = IgnoreUnknownKeys)

                val episodesEncodeJson = Json(builderAction = IgnoreUnknownKeys)

                // The same technique runs one level down: the season is serialized again and read
                // as an episode list. Episodes therefore come only from data that survived the
                // season decode.
                val encodedJson = episodesEncodeJson.encodeToString(season)
                val parsedVodEpisodeItemsList = episodesDecodeJson.decodeFromString<ParsedVodEpisodeItemsList>(encodedJson)

                for (episode: ParsedVodEpisodeItem in parsedVodEpisodeItemsList.items!!){
                    val episodeId = episode.id
                    val episodeTitle = episode.name
                    val episodeShortDescription = episode.shortDescription
                    val episodeLongDescription = episode.longDescription
                    val episodeImagePath = episode.poster
                    val episodeBackgroundImagePath = episode.backgroundImage
                    val episodeDurationSec = episode.duration
                    val episodeReleaseYear = episode.releaseYear
                    val episodeDate = episode.date
                    val episodeTrailers = GList<String>()
                    for (i in episode.trailers!!)
                        episodeTrailers.add(i)
                    val episodeVideoUrl = episode.videoUrl
                    val episodeRating = episode.rating
                    val episodeParentalRating = episode.parentalRate
                    val episodeCurrency = episode.currency
                    val episodePrice = episode.price
                    val episodeActors = GList<String>()
                    for (i in episode.actors!!)
                        episodeActors.add(i)
                    val episodeDirectors = GList<String>()
                    for (i in episode.directors!!)
                        episodeDirectors.add(i)
                    val episodeProducers = GList<String>()
                    for (i in episode.producers!!)
                        episodeProducers.add(i)
                    val episodeCopyright = episode.copyright

                    // Each episode records both seasonId and seriesId. A missing episode name or a
                    // null actors, directors, producers or trailers list throws here.
                    val episodeItem = entityBuilder!!.buildVodEpisodeItem(episodeId, seasonId, seriesId,
                        episodeTitle!!, episodeShortDescription, episodeLongDescription, episodeImagePath,
                        episodeBackgroundImagePath, episodeDurationSec, episodeReleaseYear, episodeDate,
                        episodeTrailers, episodeVideoUrl, episodeRating, episodeParentalRating, episodeCurrency,
                        episodePrice, episodeActors, episodeDirectors, episodeProducers, episodeCopyright, categoryIds, null)

                    episodeItems.add(episodeItem)
                }
                val seasonItem = entityBuilder!!.buildVodSeasonItem(seasonId, seriesId, seasonPoster, year, seasonPrice,
                    episodeItems)

                // A null season result throws and ends the whole parse before the callback runs,
                // leaving earlier series already stored.
                seasonItems.add(seasonItem!!)
            }

            val vodSeriesItem = entityBuilder!!.buildVodSeriesItem(seriesId, title, shortDescription, longDescription,
                imagePath, backgroundImagePath, durationSec, releaseYear, trailers, videoUrl, rating, parentalRating, currency, price,
                actors, directors, producers, copyright, categoryIds, seasonItems, null)
            // With no activeUser this appends to vodSeriesItems itself.
            getUserVodSeries().add(vodSeriesItem)
        }
        isVodSeriesLoaded = true
        // With no activeUser the receiver gets the stored list object, which later parses keep
        // extending.
        dataLoadedCallback.onReceive(getUserVodSeries() as GList<Any>)
    }

    /**
     * Matches each recording to a stored channel and a stored EPG event. Each DefaultRecording
     * takes its start date, name and thumbnail from the event, and its id, duration and video URL
     * from the recording.
     */
    private fun parseRecordings(recordingsJson: String, dataLoadedCallback: AsyncDataReceiver<GList<Any>>) {

        // Waits until channels and EPG are parsed, since recordings refer to both, and fails if either failed
        while (!isChannelsLoaded || !isEpgLoaded) {
            // Returning here leaves recordings and isRecordingsLoaded untouched.
            if (isChannelsOrEpgFailed) return dataLoadedCallback.onFailed(Error(404, "No channels or EPG"))
            // Polls every 10 ms. On the thread that still has to run parseChannels or parseEpg,
            // this loop would never end.
            Thread.sleep(10)
        }

        var channel: TvChannel? = null
        val parsedResult = Json(builderAction = IgnoreUnknownKeys).decodeFromString<ParsedRecordingsItems>(recordingsJson)

        for ( recording in parsedResult.recordings!!) {
            channel = getChannelById(recording.channelId)
            // A recording whose event id is not found on that channel is skipped without any
            // failure.
            val tvEvent = getTvEventByIdAndChannel(recording.eventId, channel) ?: continue

            val date = tvEvent.startDate
            val name = tvEvent.name
            val thumbnail = tvEvent.imagePath

            // The cast holds because channel is only assigned from getChannelById, which returns
            // DefaultTvChannel.
            if (channel != null) {
                val item = entityBuilder!!.buildRecordingItem(
                    recording.id,
                    name,
                    GLong(recording.duration.toString()),
                    date,
                    thumbnail,
                    recording.videoUrl,
                    channel as DefaultTvChannel,
                    tvEvent
                )

                recordings.add(item)
            }
        }

        isRecordingsLoaded = true
        dataLoadedCallback.onReceive(recordings as GList<Any>)
    }

    /**
     * Expects events grouped by channel. Consecutive events for one channel collect in tempEvents,
     * and when channelId changes that run is expanded through generateMoreEpgEvents into events.
     * For example, channel ids A,A,B give one run for A, flushed at the first B, and one for B
     * after the loop. A,B,A gives two separate 15-day runs for A.
     */
    private fun parseEpg(currentDate: GLong, eventsJson: String, dataLoadedCallback: AsyncDataReceiver<GList<Any>>) {
        var channel: DefaultTvChannel? = null
        var tempEvents = GList<DefaultTvEvent>()
        val parsedEvents = Json(builderAction = IgnoreUnknownKeys).decodeFromString<ParsedTvEventList>(eventsJson)

        for (event: ParsedTvEvent in parsedEvents.events!!) {

            // A lookup happens here only for the first event, or for the event after a run whose
            // channel was unknown.
            if (channel == null)
                channel = getChannelById(event.channelId)

            // An unknown channel at this point fails the parse and releases a waiting
            // parseRecordings. Runs already flushed into events stay there.
            if (channel == null) {
                isChannelsOrEpgFailed = true
                dataLoadedCallback.onFailed(
                    Error(
                        404,
                        "No channel found"
                    )
                )
                return
            } else {
                // The channel has changed, so the finished run is flushed before this event is
                // handled.
                if (channel.id != event.channelId) {

                    val eventsToGenerate = GList<DefaultTvEvent>()

                    // The copy is needed because tempEvents is cleared on the next line, before
                    // generateMoreEpgEvents reads its argument.
                    eventsToGenerate.addAll(tempEvents)

                    tempEvents.clear()
                    tempEvents.addAll(generateMoreEpgEvents(currentDate, eventsToGenerate, EPG_EVENTS_GENERATOR_BEFORE, EPG_EVENTS_GENERATOR_AFTER))
                    events.addAll(tempEvents)
                    tempEvents = GList()
                    // If this id is unknown, channel becomes null and the current event is skipped
                    // at the null check below. The next event then looks up its own id and fails
                    // the parse only if that id is also unknown.
                    channel = getChannelById(event.channelId)
                }

                val id = event.id
                val name = event.name
                val shortDescription = event.shortDescription
                val longDescription = event.longDescription
                val imagePath = event.imageUrl
                // Times pass through toString into GLong. generateMoreEpgEvents later derives
                // durations from these two dates.
                val startTime = GLong(event.startTimeMs.toString())
                val endTime = GLong(event.endTimeMs.toString())
                val parentalRate = event.parentalRate
                val rating = event.rating
                val data = null
                val categoryIds = GList<Int>()

                for (category in event.category!!)
                    categoryIds.add(category.toInt())

                if (channel != null) {
                    val defaultEvent = entityBuilder!!.buildTvEvent(id, channel, name!!, shortDescription,
                        longDescription, imagePath, startTime, endTime, categoryIds, parentalRate, rating, data)

                    tempEvents.add(defaultEvent)
                }
            }
        }
        // Flushes the last run. An empty payload skips generation and still reports success with
        // whatever events already holds.
        if (channel != null && tempEvents.value.isNotEmpty())
            events.addAll(generateMoreEpgEvents(currentDate, tempEvents, EPG_EVENTS_GENERATOR_BEFORE, EPG_EVENTS_GENERATOR_AFTER))
        // This is set only after all runs are stored, and it releases the wait in parseRecordings.
        isEpgLoaded = true
        dataLoadedCallback.onReceive(events as GList<Any>)
    }

    /**
     * Each item becomes one DefaultVod appended to vods with no duplicate check. A null title,
     * trailers, actors, directors or category list throws through !!.
     */
    private fun parseVod(vodsJson: String, dataLoadedCallback: AsyncDataReceiver<GList<Any>>) {
        val parsedResult = Json(builderAction = IgnoreUnknownKeys).decodeFromString<ParsedVodItemsList>(vodsJson)

        for (vod in parsedResult.vodItems!!) {
            val id = vod.id
            val title = vod.name
            val shortDescription = vod.shortDescription
            val longDescription = vod.longDescription
            val imagePath = vod.poster
            val backgroundImagePath = vod.backgroundImage
            val durationSec = vod.duration
            val releaseYear = vod.releaseYear
            val trailers = GList<String>()
            for (trailer in vod.trailers!!)
                trailers.add(trailer)
            val videoUrl = vod.videoUrl
            val rating = vod.rating
            val currency = vod.currency
            val price = vod.price
            val actors = GList<String>()
            for (actor in vod.actors!!)
                actors.add(actor)
            val directors = GList<String>()
            for (director in vod.directors!!)
                directors.add(director)
            val categoryIds = GList<Int>()
            for (category in vod.category!!)
                categoryIds.add(category.toInt())

            val vodItem = entityBuilder!!.buildVodItem(
                id, title!!, shortDescription, longDescription, imagePath, backgroundImagePath, durationSec,
                releaseYear, trailers, videoUrl, rating, currency, price, actors, directors, categoryIds, null
            )

            vods.add(vodItem)
        }
        isVodLoaded = true
        dataLoadedCallback.onReceive(vods as GList<Any>)
    }

    /**
     * Uses the default Json configuration rather than the IgnoreUnknownKeys builder the other
     * parsers use. kotlinx.serialization's default rejects keys the parsed types do not declare.
     */
    private fun parseChannels(channelsJson: String, dataLoadedCallback: AsyncDataReceiver<GList<Any>>) {
        val result = Json.decodeFromString<ParsedChannelList>(channelsJson)

        for (parsedChannel: ParsedTvChannel in result.tvChannels!!) {

            val id = parsedChannel.id
            val index = parsedChannel.index
            val name = parsedChannel.name
            val logo = parsedChannel.logo
            val url = parsedChannel.url
            val categoryIds = GList<Int>()
            for (category in parsedChannel.category!!)
                categoryIds.add(category.toInt())
            val audioTracks = GList<AudioTrack>()
            if (parsedChannel.audio != null) {
                // The first argument is the entry's position, so audio entries at positions 0 and
                // 1 become tracks built with 0 and 1. Subtitles follow the same pattern.
                for (i in parsedChannel.audio!!.indices) {
                    val track = AudioTrack(i, parsedChannel.audio!![i])
                    audioTracks.add(track)
                }
            }
            val subtitleTracks = GList<SubtitleTrack>()
            if (parsedChannel.subtitle != null) {
                for (i in parsedChannel.subtitle!!.indices) {
                    val track = SubtitleTrack(i, parsedChannel.subtitle!![i])
                    subtitleTracks.add(track)
                }
            }
            // The optional lists stay empty when absent, unlike category, which must be present.
            val videoQuality = GList<Int>()
            if (parsedChannel.videoQuality != null)
                for (item in parsedChannel.videoQuality!!)
                    videoQuality.add(item.toInt())
            val videoType = GList<Int>()
            if (parsedChannel.videoType != null)
                for (item in parsedChannel.videoType!!)
                    videoType.add(item.toInt())
            val audioType = GList<Int>()
            if (parsedChannel.audioType != null)
                for (item in parsedChannel.audioType!!)
                    audioType.add(item.toInt())

            val channel = entityBuilder!!.buildTvChannel(
                id, index, name, logo, url, categoryIds, audioTracks,
                subtitleTracks, videoQuality, videoType, audioType
            )

            // A channel is skipped when a stored one has the same id, name and index, or when
            // contains finds it by the list's own equality check.
            var isExisting = false

            for (existingChannel in getUserChannels().value) {
                if (existingChannel.id == channel.id && existingChannel.name == channel.name && existingChannel.index == channel.index)
                    isExisting = true
            }

            if (!isExisting && !getUserChannels().contains(channel))
                // With no activeUser this adds to channels directly.
                getUserChannels().add(channel)
        }
        isChannelsLoaded = true
        dataLoadedCallback.onReceive(getUserChannels() as GList<Any>)
    }


    ///     HELPER METHODS
    fun getChannelById(channelId: Int): DefaultTvChannel? {

        // Scans every stored channel, not the user-filtered ones, and returns the first with this
        // id. It returns null if none matches, including before parseChannels has run.
        for (channel in channels.value) {
            if (channel.id == channelId)
                return channel
        }
        return null
    }

    /**
     * With a profile, keeps the stored channels that appear in any promo or subscription package,
     * in stored order. The returned list is new, so adding to it leaves channels unchanged. Every
     * package and its channel list must be non-null or !! throws.
     */
    private fun getUserChannels(): GList<DefaultTvChannel> {

        val channelsToFilter = GList<DefaultTvChannel>()

        if (activeUser == null)
            return channels
        else {

            for (channel in channels.value) {
                val promoPackages = activeUser?.promoPackages
                for (promoPackage in promoPackages!!.value) {
                    val promoPackageChannels = promoPackage!!.channels!!
                    if (promoPackageChannels.contains(channel))
                        channelsToFilter.add(channel)
                }

                val subscriptionPackages =  activeUser?.subscriptionPackages
                for (subscriptionPackage in subscriptionPackages!!.value) {
                    val subscriptionPackageChannels = subscriptionPackage!!.channels!!
                    if (subscriptionPackageChannels.contains(channel) && !channelsToFilter.contains(channel))
                        channelsToFilter.add(channel)
                }
            }

            return channelsToFilter
        }
    }

    /**
     * Works like getUserChannels, but over vodSeriesItems and each package's vodSeries list.
     */
    private fun getUserVodSeries(): GList<DefaultVodSeries> {
        val vodSeriesToFilter = GList<DefaultVodSeries>()

        return if (activeUser == null)
            vodSeriesItems
        else {
            for (vodSeries in vodSeriesItems.value) {
                val promoPackages = activeUser?.promoPackages

                for (promoPackage in promoPackages!!.value) {

                    val promoPackageVodSeries = promoPackage.vodSeries!!
                    if (promoPackageVodSeries.contains(vodSeries))
                        vodSeriesToFilter.add(vodSeries)
                }

                val subscriptionPackages =  activeUser?.subscriptionPackages
                for (subscriptionPackage in subscriptionPackages!!.value) {
                    val subscriptionPackageChannels = subscriptionPackage.vodSeries!!
                    if (subscriptionPackageChannels.contains(vodSeries) && !vodSeriesToFilter.contains(vodSeries))
                        vodSeriesToFilter.add(vodSeries)
                }
            }

            vodSeriesToFilter
        }
    }

    /**
     * Scans parsed and generated events in insertion order and returns the first whose id matches
     * and whose channel id equals the given channel's.
     */
    fun getTvEventByIdAndChannel(tvEventId: Int, channel: TvChannel?): DefaultTvEvent? {
        for (event in events.value) {
            if (event.id == tvEventId && event.tvChannel.id == channel?.id)
                return event
        }
        return null
    }

    /**
     * Builds a schedule for daysBefore + daysAfter + 1 days. Day 0 is the input list unchanged,
     * and each other day is a shuffled copy laid end to end from that day's start. With 7 and 7,
     * the output holds 15 times the input count.
     */
    fun generateMoreEpgEvents(currentDate: GLong, parsedEvents: GList<DefaultTvEvent>, daysBefore: Int, daysAfter: Int): GList<DefaultTvEvent> {
        val resultingEvents = GList<DefaultTvEvent>()

        for (day in -daysBefore..daysAfter) {

            // The current day keeps the parsed events unchanged, other days get shuffled copies
            if (day != 0) {
                val eventsAtDay = GList<DefaultTvEvent>()
                val events = GList<DefaultTvEvent>()

                events.addAll(parsedEvents)
                events.shuffle()

                val exceptionList = GList<Int>()
                exceptionList.addElement(5)

                val dayInMilliseconds = 86400000
                // Integer division gives whole days since the epoch. For example, currentDate
                // 1,000,000,000 ms gives 11, so day -1 starts at 10 × 86,400,000 = 864,000,000 ms.
                val currentDateInDays = ((currentDate.value.toLong()) / dayInMilliseconds)
                val startDayMillis = ((currentDateInDays + day) * dayInMilliseconds).toString()
                val startDate = GLong(startDayMillis)
                var currentEvent: DefaultTvEvent? = null

                for (event in events.value) {

                    val duration = event.endDate - event.startDate
                    // Ids shift by day × 1000: id 42 becomes 2042 on day 2 and -958 on day -1.
                    val id = event.id + (day * 1000)
                    val tvChannel = event.tvChannel
                    val name = event.name
                    val shortDescription = event.shortDescription
                    val longDescription = event.longDescription
                    val imagePath = event.imagePath
                    // The first event starts at the day start, and each later one starts where the
                    // previous one ended, keeping its original length. Lengths of 30 and 60
                    // minutes give 0–30 and 30–90 minutes after the day start.
                    val eventStartDate = if (currentEvent == null) startDate else currentEvent.endDate
                    val eventEndDate = eventStartDate + duration
                    val categoryIds = event.categoryIds
                    val parentalRate = event.parentalRate
                    val rating = event.rating
                    val data = event.data

                    currentEvent = entityBuilder!!.buildTvEvent(id, tvChannel, name, shortDescription, longDescription,
                        imagePath, eventStartDate, eventEndDate, categoryIds, parentalRate, rating, data)

                    eventsAtDay.add(currentEvent)
                }

                resultingEvents.addAll(eventsAtDay)
            } else
                resultingEvents.addAll(parsedEvents)
        }
        // The runs for days before come first, then the original events, then the days after, in
        // day order.
        return resultingEvents
    }
}
