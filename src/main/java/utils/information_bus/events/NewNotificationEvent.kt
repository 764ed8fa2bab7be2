/*
 * Event of type SHOW_NOTIFICATION; payload item 0 is the notification, which may be null.
 */
package utils.information_bus.events

import talrolix.Notification

import utils.information_bus.Event

class NewNotificationEvent<T : Notification>(notification: T?) : Event(Events.SHOW_NOTIFICATION, notification)
