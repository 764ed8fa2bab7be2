/*
 * Calls a TV guide scene makes to its manager, which TvGuideManager implements: event clicks, a
 * channel's current event, scheduling and recording status, a filter overlay and the current time.
 */
package tv

import data_type.GLong
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

interface TvGuideSceneListener : world.SceneListener {

    fun onEventClick(event: DefaultTvEvent)
    fun onEventLongClick(event: DefaultTvEvent)
    fun getCurrentEvent(tvChannel: DefaultTvChannel, callback: AsyncDataReceiver<DefaultTvEvent>)
    fun showFilterOverlay()
    fun isScheduledForRecording(event: DefaultTvEvent): Boolean
    fun isScheduledForReminder(event: DefaultTvEvent): Boolean
    fun isRecordingInProgress(event: DefaultTvEvent, callback: AsyncReceiver)
    fun getCurrentTime(): GLong
}
