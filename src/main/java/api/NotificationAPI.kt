/*
 * Shows a notification and marks one as read, both synchronously.
 */
package api

import talrolix.Notification

interface NotificationAPI<T: Notification> {

    fun showNotification(notification: T)
    fun readNotification(notification: T)
}
