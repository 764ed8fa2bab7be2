/*
 * Checks that the notifications screen reflects a recording in progress. With nothing running, it
 * shows a single placeholder. Once a recording of the playing channel starts, it shows one
 * Recording entry, and dismissing that entry stops the recording and brings back the placeholder.
 * openNotifications goes through home each time and returns only after the scene is visible and
 * has refreshed.
 */
package tv

import default_sdk.entities.DefaultNotification
import default_sdk.entities.DefaultTvChannel
import listeners.AsyncReceiver
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import talrolix.Error
import unnamed.CommonApplication
import unnamed.CommonWorldHandler.SceneId
import unnamed.TestHost

@Suppress("UNCHECKED_CAST")
class TvNotificationSceneManagerTest {

    private val id = SceneId.TV_NOTIFICATION_SCENE_MANAGER

    /**
     * Opens the scene through home's notifications button. Action 6 closes it again between uses.
     */
    private fun openNotifications(): TvNotificationSceneManager {
        val world = CommonApplication.worldHandler
        world.triggerAction(SceneId.TV_HOME_SCENE_MANAGER, 2)
        (TestHost.manager(SceneId.TV_HOME_SCENE_MANAGER) as TvHomeSceneManager).onNotificationsClicked()
        TestHost.waitFor { world.isVisible(id) && TestHost.refreshes(id).isNotEmpty() }
        return TestHost.manager(id) as TvNotificationSceneManager
    }

    /**
     * Returns the titles from the newest refresh. The cast fails if that refresh is not the
     * notification list.
     */
    private fun shownTitles() = (TestHost.refreshes(id).last() as List<DefaultNotification>).map { it.title }

    @Test
    fun notificationsShowTheRecordingInProgressWhoseDismissalStopsIt() {
        TestHost.start(CommonApplication.AppType.TV)
        (TestHost.manager(SceneId.TV_INTRO_SCENE_MANAGER) as TvIntroSceneManager).onAnimationEnd()
        openNotifications()
        assertEquals(listOf("No new notifications"), shownTitles())
        CommonApplication.worldHandler.triggerAction(id, 6)

        val channel = CommonApplication.sdk.playerHandler!!.activePlayableItem!!.playableObject as DefaultTvChannel
        var isStarted = false
        CommonApplication.sdk.pvrHandler!!.startRecordingByChannel(channel, object : AsyncReceiver {
            override fun onSuccess() { isStarted = true }
            override fun onFailed(error: Error?) {}
        })
        // Waits for the start callback before reopening, so the list is rebuilt while the
        // recording runs.
        TestHost.waitFor { isStarted }

        val notifications = openNotifications()
        assertEquals(listOf("Recording"), shownTitles())
        assertTrue(CommonApplication.worldHandler.isCurrentlyRecording())
        // The Recording notification is reported as unread.
        assertFalse(notifications.requestReadStatus((TestHost.refreshes(id).last() as List<DefaultNotification>)[0]))
        notifications.requestCurrentPlayingChannel()
        assertEquals(channel, TestHost.refreshes(id).last())

        // Dismissal is asynchronous. The wait also requires the newest refresh to be a list,
        // because requestCurrentPlayingChannel left a channel there.
        notifications.onNotificationDismissed(0)
        TestHost.waitFor { TestHost.refreshes(id).last() is List<*> && shownTitles() == listOf("No new notifications") }
        assertFalse(CommonApplication.worldHandler.isCurrentlyRecording())
    }
}
