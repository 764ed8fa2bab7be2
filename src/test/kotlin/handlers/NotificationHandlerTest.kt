/*
 * Registers a bus listener for SHOW_NOTIFICATION, then reads and shows one notification through
 * the SDK's notification handler. Only showing should reach the listener, so it records exactly
 * one item: the notification object itself, taken from data 0 of the event.
 */
package handlers

import default_sdk.SdkStart
import default_sdk.entities.DefaultNotification

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

import utils.information_bus.Event
import utils.information_bus.EventListener
import utils.information_bus.InformationBus
import utils.information_bus.events.Events

class NotificationHandlerTest {

    @Test
    fun theSdkFillsTheNotificationSlotThatReadsAndShowsNotifications() {
        val shown = mutableListOf<Any?>()
        InformationBus.registerEventListener(object : EventListener() {
            init {
                // addType limits the callback to this event type.
                addType(Events.SHOW_NOTIFICATION)
            }

            override fun callback(event: Event?) {
                shown.add(event!!.getData(0))
            }
        })
        val notifications = SdkStart.sdk.notificationHandler!!
        val notification = DefaultNotification("Recording finished")

        notifications.readNotification(notification)
        notifications.showNotification(notification)
        assertEquals(listOf<Any?>(notification), shown)
    }
}
