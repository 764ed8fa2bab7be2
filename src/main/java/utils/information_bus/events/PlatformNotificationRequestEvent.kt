/*
 * Event type is fixed to PLATFORM_NOTIFICATION_REQUEST; the type argument becomes payload item 0,
 * followed by the message.
 */
package utils.information_bus.events

import utils.information_bus.Event

open class PlatformNotificationRequestEvent(type: Int, message: String) : Event(Events.PLATFORM_NOTIFICATION_REQUEST, type, message)
