/*
 * Tests zapping on the SDK's TvHandler and how each zap reaches the player and the prefs store
 * over the bus. The first test walks through absolute, relative and category zaps, then reads the
 * active and recent channels back from prefs. The second test makes zaps fail in several ways: an
 * unset handler, an empty category, and a bus listener that answers prefs and then playback
 * requests with an error.
 */
package handlers

import default_sdk.SdkStart
import default_sdk.default_handlers.errorOf
import default_sdk.entities.DefaultTvChannel

import data_type.GList
import data_type.GMap

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import utils.information_bus.Event
import utils.information_bus.EventListener
import utils.information_bus.InformationBus
import utils.information_bus.events.Events

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class TvHandlerTest {
    private val sdk = SdkStart.sdk
    private val tv = sdk.tvHandler!!
    private val player = sdk.playerHandler!!

    /**
     * Any failed zap in the first test throws, so the steps need not check their callbacks one by
     * one.
     */
    private val done = object : AsyncReceiver {
        override fun onSuccess() {}
        override fun onFailed(error: talrolix.Error?) = throw AssertionError("zap failed: $error")
    }

    /**
     * Checks by identity that the player holds the same object as the active channel, so each zap
     * must have been sent to the player.
     */
    private fun active(): DefaultTvChannel {
        var channel: DefaultTvChannel? = null
        tv.getActiveChannel(object : AsyncDataReceiver<DefaultTvChannel> {
            override fun onReceive(data: DefaultTvChannel) {
                channel = data
            }

            override fun onFailed(error: talrolix.Error?) = throw AssertionError("no active channel: $error")
        })
        // the player received the request for the same channel
        assertSame(channel, player.activePlayableItem!!.playableObject)
        return channel!!
    }

    @Test
    fun zapsThroughTheChannelsAndRemembersTheActiveOneInPrefs() {
        var channels: GList<DefaultTvChannel>? = null
        tv.getChannelListAsync(object : AsyncDataReceiver<GList<DefaultTvChannel>?> {
            override fun onReceive(data: GList<DefaultTvChannel>?) {
                channels = data
            }

            override fun onFailed(error: talrolix.Error?) {}
        })
        assertEquals(listOf(1, 2, 3, 4, 5, 6), channels!!.value.map { it.id })

        tv.startInitialPlayback(done)
        assertEquals(1, active().id)
        // Previous from the first channel wraps to the last, and next from the last wraps back to
        // the first.
        tv.previousChannel(done)
        assertEquals(6, active().id)
        tv.nextChannel(done)
        assertEquals(1, active().id)
        // Indexes are zero-based, so index 4 is channel 5. Two next calls from there wrap through
        // 6 to 1.
        tv.changeChannelByIndex(4, done)
        assertEquals(5, active().id)
        tv.nextChannel(done)
        tv.nextChannel(done)
        assertEquals(1, active().id)
        tv.changeChannel(channels!!.get(2)!!, done)
        assertEquals(3, active().id)

        // by category: sports are channels 2 and 5, cartoons 3 and 6
        tv.nextChannelByCategory(2, done)
        assertEquals(2, active().id)
        tv.nextChannelByCategory(2, done)
        assertEquals(5, active().id)
        tv.nextChannelByCategory(2, done)
        assertEquals(2, active().id)
        // Index 2 is channel 3. Previous Cartoon from there wraps to 6, then returns to 3.
        tv.changeChannelByIndex(2, done)
        tv.previousChannelByCategory(4, done)
        assertEquals(6, active().id)
        tv.previousChannelByCategory(4, done)
        assertEquals(3, active().id)

        // the active channel is read back from prefs, where every zap stored it with the recent channels
        assertEquals(2, sdk.prefsHandler!!.getValue(PrefsHandler.ACTIVE_CHANNEL_TAG, null))
        val recent = sdk.prefsHandler!!.getValue(PrefsHandler.prefsRecentChannels, null) as GMap<Int, *>
        // channel indexes, the latest zap last, at most MAX_RECENT_CHANNELS_COUNT
        assertEquals(listOf(0, 4, 1, 5, 2), recent.keys.value)
        // ACTIVE_CHANNEL_TAG held 2, the index of channel 3. Storing 3 makes the next initial
        // playback start at channel 4.
        sdk.prefsHandler!!.storeValue(PrefsHandler.ACTIVE_CHANNEL_TAG, 3)
        tv.startInitialPlayback(done)
        assertEquals(4, active().id)

        var failure: talrolix.Error? = null
        // Index 6 is past the six channels, 0 to 5, and this zap fails with 500 rather than 404.
        tv.changeChannelByIndex(6, object : AsyncReceiver {
            override fun onSuccess() {}
            override fun onFailed(error: talrolix.Error?) {
                failure = error
            }
        })
        assertEquals(500, failure!!.code)
    }

    @Test
    fun failsAZapThatFindsNoChannelOrIsNotPlayedOrStored() {
        // This handler is built without calling setup, and both relative zaps on it fail with 404.
        val empty = TvHandler<DefaultTvChannel>(sdk.dataProvider!!)
        assertEquals(404, errorOf { empty.nextChannel(it) }!!.code)
        assertEquals(404, errorOf { empty.previousChannel(it) }!!.code)
        // no channel is in the drama category
        assertEquals(404, errorOf { tv.nextChannelByCategory(9, it) }!!.code)
        assertEquals(404, errorOf { tv.previousChannelByCategory(9, it) }!!.code)

        // the prefs store, then the player too, fail the requests they get
        val failure = talrolix.Error(500, "failed")
        val failing = object : EventListener() {
            init {
                addType(Events.PREFS_STORE_REQUEST)
            }

            override fun callback(event: Event?) = (event!!.data!!.last() as AsyncReceiver).onFailed(failure)
        }
        // With the real prefs listener removed, only the failing listener answers store requests.
        // assertSame then shows that its error object reaches the zap's callback unchanged.
        InformationBus.unregisterEventListener(sdk.prefsHandler!!.eventListener)
        InformationBus.registerEventListener(failing)
        try {
            assertSame(failure, errorOf { tv.nextChannel(it) })
            assertSame(failure, errorOf { tv.changeChannelByIndex(0, it) })
            assertSame(failure, errorOf { tv.changeChannel(tv.channelList.get(1)!!, it) })
            // Playback requests now get the same error too, and previousChannel reports it.
            InformationBus.unregisterEventListener(player.eventListener)
            failing.addType(Events.PLAYER_PLAYBACK_REQUEST)
            assertSame(failure, errorOf { tv.previousChannel(it) })
        } finally {
            InformationBus.unregisterEventListener(failing)
            InformationBus.registerEventListener(sdk.prefsHandler!!.eventListener)
            InformationBus.registerEventListener(player.eventListener)
            tv.currentChannelIndex = 0
        }
    }
}
