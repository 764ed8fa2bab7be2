/*
 * Callbacks a notification scene makes: position-based click and dismiss, read-status lookup,
 * playing-channel request.
 */
package tv

import talrolix.Notification

import world.SceneListener

interface TvNotificationSceneListener : SceneListener {
    fun onNotificationClicked(position: Int)
    fun onNotificationDismissed(position: Int)
    fun requestReadStatus(notification: Notification?): Boolean
    fun requestCurrentPlayingChannel()
}
