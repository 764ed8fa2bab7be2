/*
 * Tests two handlers on their own. The first is an AdminPanelHandler set up against an address
 * where nothing answers. It must still put ADMIN_PANEL_UPDATED on the bus, and every lookup falls
 * back to null or an empty GString. The second is a bare AnalyticsHandler subclass that receives
 * the measured duration of a tracked event.
 */
package handlers

import default_sdk.SdkStart

import data_type.GString

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

import utils.information_bus.Event
import utils.information_bus.EventListener
import utils.information_bus.InformationBus
import utils.information_bus.events.Events

class AdminPanelAndAnalyticsTest {

    @Test
    fun anUnreachableAdminPanelLeavesTheThemeEmptyAndStillReportsItsUpdate() {
        var updated = false
        InformationBus.registerEventListener(object : EventListener() {
            override fun callback(event: Event?) {
                if (event!!.type == Events.ADMIN_PANEL_UPDATED) updated = true
            }
        })
        // Nothing is expected to listen on port 1 of the loopback address, so setup finds no
        // configuration to load.
        val adminPanel = AdminPanelHandler(GString("http://127.0.0.1:1")).apply { setup() }
        assertNull(adminPanel.getColor(GString("primary")))
        assertEquals(GString(""), adminPanel.getFont(GString("title")))
        assertEquals(GString(""), adminPanel.getCompanyName())
        assertEquals(GString(""), adminPanel.getConfigResource(AdminPanelHandler.ResourceType.COLOR, GString("text")))
        // the TV intro waits for this event
        assertTrue(updated)
    }

    @Test
    fun aSubclassReceivesTheMeasuredDurationOfAnEvent() {
        // Reading SdkStart.sdk makes sure the shared SDK exists before the handler is used.
        SdkStart.sdk
        var measured: Long? = null
        val analytics = object : AnalyticsHandler() {
            override fun onStoppedEventTrack(id: String?, duration: Long, bundle: Any?) {
                measured = duration
            }
        }
        analytics.startTrackEventDuration("zap")
        analytics.stopTrackEventDuration("zap", null)
        // Start and stop run back to back, so the test only checks that the duration is not
        // negative.
        assertTrue(measured!! >= 0)
    }
}
