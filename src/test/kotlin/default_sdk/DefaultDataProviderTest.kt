/*
 * Drives DefaultDataProvider directly, through load, over a platform handler whose data can be
 * replaced per type. It checks which load events and errors reach the caller. Each load collects
 * events and failures into the shared lists, which are cleared first. The tests then read what a
 * load produced: no DATA_LOADED when a fetch fails, recordings that name unknown channels or
 * events being skipped, and errors from lookups by id.
 */
package default_sdk

import default_sdk.backend.DefaultDataProvider
import default_sdk.backend.DataLoadCurrentTimeReceiver
import default_sdk.backend.DefaultEntityBuilder
import default_sdk.backend.DefaultParser
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent

import talrolix.Error

import data_type.GList
import data_type.GLong

import handlers.DataProvider
import handlers.PlatformHandler

import listeners.AsyncDataReceiver

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTimeoutPreemptively
import org.junit.jupiter.api.Test

import java.time.Duration

class DefaultDataProviderTest {

    private val types = DefaultParser.DataType
    private val events = mutableListOf<Int>()
    private val failures = mutableListOf<Error?>()

    /** Loads the shipped data as the init closure does, each type in [data] replaced by its text (null: the fetch fails). */
    private fun load(data: Map<Int, String?>): DefaultDataProvider {
        val platform = object : PlatformHandler() {
            override fun getData(dataType: Int, callback: AsyncDataReceiver<Any>) {
                // A type missing from the map is read from the shipped data by the base handler. A
                // null text fails with code 500.
                if (dataType !in data) super.getData(dataType, callback)
                else data[dataType]?.let { callback.onReceive(it) } ?: callback.onFailed(Error(500, "offline"))
            }
        }
        val provider = DefaultDataProvider(DefaultEntityBuilder(), platform)
        provider.dispose()
        provider.setup()
        // The lists are shared by every load in a test, so each load starts them empty.
        events.clear()
        failures.clear()
        // The load is started with a fixed time in milliseconds. A load that blocks fails the test
        // after 20 seconds.
        assertTimeoutPreemptively(Duration.ofSeconds(20)) {
            DataLoadCurrentTimeReceiver(provider, object : AsyncDataReceiver<Int> {
                override fun onReceive(data: Int) {
                    events.add(data)
                }

                override fun onFailed(error: Error?) {
                    failures.add(error)
                }
            }).onReceive(GLong("1539345600000"))
        }
        return provider
    }

    @Test
    fun aFailedFetchOrParseReachesTheCallerOnceAndTheLoadNeverCompletes() {
        // VOD, recordings and series fail; channels and EPG still load
        load(mapOf(types.VOD_DATA to null, types.RECORDINGS_DATA to null, types.VOD_SERIES_DATA to null))
        // Only the two successful types report, and DATA_LOADED never comes.
        assertEquals(listOf(DataProvider.DataEvent.CHANNELS_LOADED, DataProvider.DataEvent.EPG_LOADED), events)
        // One failure for each of the three failed types.
        assertEquals(3, failures.size)

        // no channels: the EPG names unknown channels and fails once, the recordings fail instead of waiting forever
        load(mapOf(types.CHANNELS_DATA to null))
        assertEquals(listOf(DataProvider.DataEvent.VOD_LOADED, DataProvider.DataEvent.VOD_SERIES_LOADED), events)
        // The channel fetch fails with 500, and the EPG and the recordings then each fail once
        // with 404.
        assertEquals(listOf(500, 404, 404), failures.map { it!!.code })

        // no EPG: the recordings fail too
        load(mapOf(types.EPG_DATA to null))
        // The EPG fetch fails with 500, and the recordings fail with 404.
        assertEquals(listOf(500, 404), failures.map { it!!.code })
    }

    @Test
    fun recordingsOfUnknownChannelsOrEventsAreSkippedAndMissingItemsFail() {
        // Only the first recording names both a known channel and a known event; 99 and 999 are
        // unknown.
        val provider = load(mapOf(types.RECORDINGS_DATA to """{"recordings":[
            {"id":1,"channelId":1,"eventId":107,"duration":1000,"videoUrl":"a"},
            {"id":2,"channelId":99,"eventId":107,"duration":1000,"videoUrl":"b"},
            {"id":3,"channelId":1,"eventId":999,"duration":1000,"videoUrl":"c"}]}"""))
        // Skipped recordings do not stop the load from completing.
        assertEquals(DataProvider.DataEvent.DATA_LOADED, events.last())
        assertEquals(listOf(1), provider.getData<talrolix.GenericEntity>(DataProvider.DataType.RECORDING).value.map { it.id })

        // an unknown id fails; an event cannot be added to the provider's lists
        provider.getDataItemByIdAsync(DataProvider.DataType.TV_CHANNEL, 99, object : AsyncDataReceiver<DefaultTvChannel> {
            override fun onReceive(data: DefaultTvChannel) = throw AssertionError("received $data")

            override fun onFailed(error: Error?) {
                failures.add(error)
            }
        })
        // A lookup by an unknown id fails with 404.
        assertEquals(listOf(404), failures.map { it!!.code })
        val event = provider.getData<DefaultTvEvent>(DataProvider.DataType.TV_EVENT).get(0)!!
        // addDataItem returns false for a TV event.
        assertFalse(provider.addDataItem(DataProvider.DataType.TV_EVENT, event))
    }

    @Test
    fun anEpisodeKeepsItsTag() {
        // The last argument is the tag, and it comes back as data.
        val episode = DefaultEntityBuilder().buildVodEpisodeItem(1, 2, 3, "t", "s", "l", "i", "b", 60, 2018, "d", GList(),
            "v", 1f, 0, "EUR", 1f, GList(), GList(), GList(), "c", GList(), "tag")
        assertEquals("tag", episode.data)
    }
}
