/*
 * Loads channels, VOD, EPG, recordings and VOD series once the current time arrives. For each type
 * it asks the provider's platform handler for raw data, parses the returned string with
 * DefaultParser, converts each parsed item into the provider's own entity type and appends it to
 * the matching provider list. The five requests start one after another without waiting for each
 * other, so they can complete in any order. Each successful parse sets a loaded flag on the
 * provider and reports a data event, along with the outer callback, to provider.onDataLoaded.
 * Every fetch or parse failure goes straight to callback.onFailed.
 */
package default_sdk.backend

import talrolix.Recording
import talrolix.TvChannel
import talrolix.TvEvent
import talrolix.VodSeries
import talrolix.Vod

import data_type.GList
import data_type.GLong

import default_sdk.entities.DefaultVodSeason

import handlers.DataProvider

import listeners.AsyncDataReceiver

/**
 * Receives the current time and passes it on to the parser. The outer callback is never called
 * directly on success: it is only handed to provider.onDataLoaded, and it gets onFailed from any
 * stage.
 */
internal class DataLoadCurrentTimeReceiver(val provider: DefaultDataProvider, val callback: AsyncDataReceiver<Int>) : AsyncDataReceiver<GLong> {

    /**
     * The provider's lists are only appended to here and never cleared, so a second call to
     * onReceive adds every item again.
     */
    override fun onReceive(currentTime : GLong) {
        // When the provider is not running, nothing is requested and the callback is never
        // invoked. The flag is checked only here, not inside the later async callbacks.
        if (!provider.isRunning) return
        // The raw payload arrives as Any and is cast to String before parsing, so any other type
        // throws ClassCastException inside the handler's callback.
        provider.platformHandler.getData(
            DefaultParser.DataType.CHANNELS_DATA,
            object : AsyncDataReceiver<Any> {
                override fun onReceive(data : Any) {
                    DefaultParser.parse(
                        data as String, DefaultParser.DataType.CHANNELS_DATA, currentTime,
                        object : AsyncDataReceiver<GList<Any>> {
                            override fun onReceive(data : GList<Any>) {
                                for (defaultChannel in data.value) {
                                    // Each element is cast to TvChannel, and a non-channel element
                                    // throws ClassCastException partway through the loop. Any
                                    // channels already added stay in the list, and the loaded flag
                                    // stays unset.
                                    val customChannel = provider.convertDefaultToCustomChannel(defaultChannel as TvChannel)
                                    provider.channels.add(customChannel)
                                }
                                // The flag is set before onDataLoaded so the provider sees this
                                // stage as complete when it handles the event.
                                provider.isChannelsLoaded = true
                                provider.onDataLoaded(DataProvider.DataEvent.CHANNELS_LOADED, callback)
                            }

                            override fun onFailed(error: talrolix.Error?) {
                                callback.onFailed(error)
                            }
                        })
                }

                override fun onFailed(error: talrolix.Error?) {
                    // This shared flag is set only when fetching channels or EPG fails. Parse
                    // failures for those types and failures for the other types leave it
                    // untouched.
                    DefaultParser.isChannelsOrEpgFailed = true
                    callback.onFailed(error)
                }
            })
        // This starts right after the channel request, without waiting for it. The same pattern
        // repeats for EPG, recordings and VOD series.
        provider.platformHandler.getData(
            DefaultParser.DataType.VOD_DATA,
            object : AsyncDataReceiver<Any> {
                override fun onReceive(data : Any) {
                    DefaultParser.parse(data as String, DefaultParser.DataType.VOD_DATA, currentTime,
                        object : AsyncDataReceiver<GList<Any>> {
                            override fun onReceive(data : GList<Any>) {
                                for (defaultVod in data.value) {
                                    val customVod = provider.convertDefaultToCustomVod(defaultVod as Vod)
                                    provider.vods.add(customVod)
                                }
                                provider.isVodLoaded = true
                                provider.onDataLoaded(DataProvider.DataEvent.VOD_LOADED, callback)
                            }

                            override fun onFailed(error: talrolix.Error?) {
                                callback.onFailed(error)
                            }
                        })
                }

                override fun onFailed(error: talrolix.Error?) {
                    callback.onFailed(error)
                }
            })
        provider.platformHandler.getData(
            DefaultParser.DataType.EPG_DATA,
            object : AsyncDataReceiver<Any> {
                override fun onReceive(data : Any) {
                    DefaultParser.parse(data as String, DefaultParser.DataType.EPG_DATA, currentTime,
                        object : AsyncDataReceiver<GList<Any>> {
                            override fun onReceive(data : GList<Any>) {
                                for (defaultEvent in data.value) {
                                    // The type arguments in this cast are erased at runtime, so
                                    // only the TvEvent type itself is checked here.
                                    val customTvEvent = provider.convertDefaultToCustomTvEvent(defaultEvent as TvEvent<TvChannel>)
                                    provider.events.add(customTvEvent)
                                }
                                provider.isEpgLoaded = true
                                provider.onDataLoaded(DataProvider.DataEvent.EPG_LOADED, callback)
                            }

                            override fun onFailed(error: talrolix.Error?) {
                                callback.onFailed(error)
                            }
                        })
                }

                override fun onFailed(error: talrolix.Error?) {
                    DefaultParser.isChannelsOrEpgFailed = true
                    callback.onFailed(error)
                }
            })
        provider.platformHandler.getData(
            DefaultParser.DataType.RECORDINGS_DATA,
            object : AsyncDataReceiver<Any> {
                override fun onReceive(data : Any) {
                    DefaultParser.parse(data as String, DefaultParser.DataType.RECORDINGS_DATA, currentTime, object
                    : AsyncDataReceiver<GList<Any>> {
                        override fun onReceive(data : GList<Any>) {
                            for (defaultRecording in data.value) {
                                // This is an unchecked generic cast: only Recording itself is
                                // verified. A wrong channel or event type surfaces later, when the
                                // converters use those values.
                                val recordingEntity = defaultRecording as Recording<TvChannel, TvEvent<TvChannel>, String>
                                // Extracting attributes from Recording class
                                val id = recordingEntity.id
                                val name = recordingEntity.name
                                val durationInMs = recordingEntity.duration
                                val recordingDate = recordingEntity.recordingDate
                                val thumbnail = recordingEntity.image
                                val videoUrl = recordingEntity.videoUrl
                                // The recording's channel and event go through the same converters
                                // as the channel and EPG lists. The resulting objects are built
                                // again here, separate from the entries in those lists.
                                val tvChannel = provider.convertDefaultToCustomChannel(recordingEntity.tvChannel)
                                // A recording with a null tvEvent throws NullPointerException
                                // here. That stops the loop, and recordings loaded so far stay in
                                // the list.
                                val tvEvent = provider.convertDefaultToCustomTvEvent(recordingEntity.tvEvent!!)
                                // Throws if the provider has no customEntityBuilder, before
                                // anything for this recording is added.
                                provider.recordings.add(provider.customEntityBuilder!!.buildRecordingItem(
                                    id, name, durationInMs, recordingDate, thumbnail, videoUrl,
                                    tvChannel, tvEvent) )
                            }
                            provider.isRecordingsLoaded = true
                            provider.onDataLoaded(DataProvider.DataEvent.RECORDINGS_LOADED, callback)
                            // Profiles have no request of their own. They are marked loaded and
                            // reported right after recordings, in the same success path, so a
                            // recordings failure means PROFILES_LOADED is never reported.
                            provider.isProfileLoaded = true
                            provider.onDataLoaded(DataProvider.DataEvent.PROFILES_LOADED, callback)
                        }

                        override fun onFailed(error: talrolix.Error?) {
                            callback.onFailed(error)
                        }
                    })
                }

                override fun onFailed(error: talrolix.Error?) {
                    callback.onFailed(error)
                }
            })
        provider.platformHandler.getData(
            DefaultParser.DataType.VOD_SERIES_DATA,
            object : AsyncDataReceiver<Any> {
                override fun onReceive(data : Any) {
                    DefaultParser.parse(data as String, DefaultParser.DataType.VOD_SERIES_DATA, currentTime,
                        object : AsyncDataReceiver<GList<Any>> {
                            override fun onReceive(data : GList<Any>) {
                                for (defaultVodSeries in data.value) {
                                    // As with recordings, only the VodSeries type is checked at
                                    // runtime. The DefaultVodSeason argument is not.
                                    val vodSerieEntity = defaultVodSeries as VodSeries<DefaultVodSeason>
                                    val id = vodSerieEntity.id
                                    val title = vodSerieEntity.title
                                    val shortDescription = vodSerieEntity.shortDescription
                                    val extendedDescription = vodSerieEntity.extendedDescription
                                    val imagePath = vodSerieEntity.imagePath
                                    val backgroundImagePath = vodSerieEntity.backgroundImagePath
                                    val durationSec = vodSerieEntity.durationSec
                                    val releaseYear = vodSerieEntity.releaseYear
                                    val trailers = vodSerieEntity.trailers
                                    val videoUrl = vodSerieEntity.videoUrl
                                    val rating = vodSerieEntity.rating
                                    val parentalRating = vodSerieEntity.parentalRating
                                    val currency = vodSerieEntity.currency
                                    val price = vodSerieEntity.price
                                    val actors = vodSerieEntity.actors
                                    val directors = vodSerieEntity.directors
                                    val producers = vodSerieEntity.producers
                                    val copyright = vodSerieEntity.copyright
                                    // A series without category ids throws NullPointerException
                                    // here. That ends the loop and leaves isVodSeriesLoaded unset.
                                    val categoryIds = vodSerieEntity.categoryIds!!
                                    val seasons = vodSerieEntity.seasons
                                    // This local named data shadows the parsed list parameter. The
                                    // loop keeps working because it iterates over the list that
                                    // was captured before the shadowing.
                                    val data = vodSerieEntity.data
                                    // The builder gets every field in this fixed positional order,
                                    // so any change to buildVodSeriesItem's parameters must be
                                    // matched here.
                                    provider.vodSeries.add(provider.customEntityBuilder!!.buildVodSeriesItem(
                                        id, title, shortDescription, extendedDescription, imagePath, backgroundImagePath,
                                        durationSec, releaseYear, trailers, videoUrl, rating, parentalRating, currency,
                                        price, actors, directors, producers, copyright, categoryIds, seasons, data) )
                                }
                                provider.isVodSeriesLoaded = true
                                provider.onDataLoaded(DataProvider.DataEvent.VOD_SERIES_LOADED, callback)
                            }

                            override fun onFailed(error: talrolix.Error?) {
                                callback.onFailed(error)
                            }
                        })
                }

                override fun onFailed(error: talrolix.Error?) {
                    callback.onFailed(error)
                }
            })
    }

    /**
     * This only runs when getting the current time fails. In that case none of the five requests
     * is started.
     */
    override fun onFailed(error: talrolix.Error?) {
        callback.onFailed(error)
    }
}
