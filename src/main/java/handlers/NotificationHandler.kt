/*
 * Turns each shown notification into a NewNotificationEvent on InformationBus so that subscribers
 * can react. Setup, dispose and readNotification are empty by default.
 */
package handlers

import api.HandlerAPI
import api.NotificationAPI
import talrolix.Notification
import utils.information_bus.InformationBus
import utils.information_bus.events.NewNotificationEvent

open class NotificationHandler<T: Notification>: HandlerAPI, NotificationAPI<T> {
    override fun setup() {
    }

    override fun dispose() {
    }

    override fun showNotification(notification: T) {
        InformationBus.submitEvent(NewNotificationEvent(notification))
    }

    override fun readNotification(notification: T) {
    }


}
