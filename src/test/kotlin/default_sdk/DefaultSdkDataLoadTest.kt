/*
 * Starts the shared SDK through SdkStart and checks the whole offline load: the data events, the
 * handlers, the item counts, the generated EPG, and what the category handler holds when the app
 * reports itself initialized. The listener is registered before SdkStart.sdk is first read, so it
 * is in place if this test starts the SDK.
 */
package default_sdk

import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent

import handlers.DataProvider

import utils.information_bus.Event
import utils.information_bus.EventListener
import utils.information_bus.InformationBus
import utils.information_bus.events.Events

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class DefaultSdkDataLoadTest {

    @Test
    fun loadsTheShippedDataAndInitializesTheApp() {
        // what the category handler holds when the app is reported initialized
        val categoryCountsAtInit = mutableListOf<Int>()
        InformationBus.registerEventListener(object : EventListener() {
            init {
                addType(Events.APP_INITIALIZED)
            }

            override fun callback(event: Event?) {
                (0..3).forEach { categoryCountsAtInit.add(DefaultSdk.categoryHandler!!.getCategoryCount(it)) }
            }
        })
        val sdk = SdkStart.sdk
        val provider = sdk.dataProvider!!

        // every data type arrives, then DATA_LOADED once
        assertEquals(
            listOf(0, 1, 2, 3, 4, 7, DataProvider.DataEvent.DATA_LOADED),
            SdkStart.dataEvents.sorted()
        )
        assertSame(SdkStart.platformHandler, sdk.platformHandler)
        listOf(sdk.prefsHandler, sdk.playerHandler, sdk.tvHandler, sdk.channelsHandler, sdk.epgHandler, sdk.vodHandler,
            sdk.recommendedHandler, sdk.categoryHandler).forEach { assertNotNull(it) }

        assertEquals(6, provider.getDataCount(DataProvider.DataType.TV_CHANNEL))
        assertEquals(6, provider.getDataCount(DataProvider.DataType.VOD))
        assertEquals(2, provider.getDataCount(DataProvider.DataType.VOD_SERIES))
        assertEquals(2, provider.getDataCount(DataProvider.DataType.RECORDING))

        // the EPG generator fills 7 days before and after the offline date for every channel, the last one too
        val lastChannel = provider.getData<DefaultTvChannel>(DataProvider.DataType.TV_CHANNEL).get(5)!!
        val events = provider.getData<DefaultTvEvent>(DataProvider.DataType.TV_EVENT, lastChannel)
        // Fifteen days, from 7 before to 7 after, at 8 events each, make 120.
        assertEquals(8 * 15, events.size())
        // Dividing a start time in milliseconds by 86,400,000 gives its day number; the set must
        // cover exactly the 15 days around 17816.
        val days = events.value.map { it.startDate.value.toLong() / 86400000 }.toSet()
        assertEquals((17816L - 7..17816L + 7).toSet(), days)

        // the category handler scanned all four kinds of content, then AppInitializedEvent came
        assertEquals(listOf(3, 3, 3, 2), categoryCountsAtInit)
        assertTrue(sdk.isInitialized)
    }
}
