/*
 * Talks to the platform and prefs handlers only through bus events, the way other handlers reach
 * them. A CurrentTimeEvent must answer the offline date. A run of get, store and remove requests
 * on one key then appends each answer to results in order, so one assertion checks both values and
 * error codes.
 */
package handlers

import default_sdk.SdkStart

import data_type.GLong

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import utils.information_bus.InformationBus
import utils.information_bus.events.CurrentTimeEvent
import utils.information_bus.events.PrefsGetRequestEvent
import utils.information_bus.events.PrefsRemoveRequestEvent
import utils.information_bus.events.PrefsStoreRequestEvent

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class PlatformAndPrefsTest {

    @Test
    fun answersTheCustomDateAndKeepsPrefsThroughTheBus() {
        SdkStart.sdk
        var time: GLong? = null
        InformationBus.submitEvent(CurrentTimeEvent(object : AsyncDataReceiver<GLong> {
            override fun onReceive(data: GLong) {
                time = data
            }

            override fun onFailed(error: talrolix.Error?) {}
        }))
        // 2018-10-12 (UTC), the date that setCustomDate stored
        assertEquals(17816L, time!!.value.toLong() / 86400000)

        val results = mutableListOf<Any?>()
        val stored = object : AsyncReceiver {
            override fun onSuccess() {
                results.add("ok")
            }

            override fun onFailed(error: talrolix.Error?) {
                results.add(error!!.code)
            }
        }
        val read = object : AsyncDataReceiver<Any?> {
            override fun onReceive(data: Any?) {
                results.add(data)
            }

            override fun onFailed(error: talrolix.Error?) {}
        }
        // Before anything is stored, the get answers the default it was given.
        InformationBus.submitEvent(PrefsGetRequestEvent("key", "default", read))
        InformationBus.submitEvent(PrefsStoreRequestEvent("key", 7, stored))
        InformationBus.submitEvent(PrefsGetRequestEvent("key", "default", read))
        InformationBus.submitEvent(PrefsRemoveRequestEvent("key", stored))
        // The second remove finds no key and fails, so stored appends the error code 404 instead
        // of ok.
        InformationBus.submitEvent(PrefsRemoveRequestEvent("key", stored))
        // With the key gone and a null default, the get answers null.
        InformationBus.submitEvent(PrefsGetRequestEvent("key", null, read))
        assertEquals(listOf("default", "ok", 7, "ok", 404, null), results)
        // Reading prefsHandler directly confirms that the bus requests changed the same store.
        assertNull(SdkStart.sdk.prefsHandler!!.getValue("key", null))
    }
}
