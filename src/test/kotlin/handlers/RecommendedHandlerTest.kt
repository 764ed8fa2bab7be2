/*
 * Asks the SDK's recommended handler for items related to a VOD and to a channel, and checks their
 * names, type and source. The helper turns the callback API into a return value, and it expects
 * the answer before getRecommendedItems returns.
 */
package handlers

import default_sdk.SdkStart
import default_sdk.entities.DefaultRecommended
import default_sdk.entities.DefaultVod

import talrolix.Recommended

import data_type.GList

import listeners.AsyncDataReceiver

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class RecommendedHandlerTest {

    /**
     * result!! fails the test if no answer arrived during the call, and onFailed throws on an
     * error.
     */
    private fun recommended(item: Any): GList<DefaultRecommended> {
        var result: GList<DefaultRecommended>? = null
        SdkStart.sdk.recommendedHandler!!.getRecommendedItems(item, object : AsyncDataReceiver<GList<DefaultRecommended>> {
            override fun onReceive(data: GList<DefaultRecommended>) {
                result = data
            }

            override fun onFailed(error: talrolix.Error?) = throw AssertionError("failed: $error")
        })
        return result!!
    }

    @Test
    fun recommendsOtherItemsOfTheSameCategory() {
        val sdk = SdkStart.sdk
        val longRoad = sdk.dataProvider!!.getDataItemById<DefaultVod>(DataProvider.DataType.VOD, 1001)!!

        // The Long Road is a drama, and Quiet Harbour, VOD 1004, is the only other drama, so it
        // alone is recommended.
        val forMovie = recommended(longRoad)
        assertEquals(listOf("Quiet Harbour"), forMovie.value.map { it.name })
        assertEquals(Recommended.Type.VOD, forMovie.get(0)!!.type)
        assertEquals(1004, (forMovie.get(0)!!.source as DefaultVod).id)

        val forChannel = recommended(sdk.tvHandler!!.getChannelByIndex(0)!!)
        assertEquals(listOf("World Report"), forChannel.value.map { it.name })
    }
}
