/*
 * Turns a reported media duration into whole seconds, shows it on the player scene, then polls the
 * player position about once a second to drive the progress bar. Each poll writes the progress
 * percentage and position into the manager's shared ProgressBarMetadata and refreshes the scene.
 * When the position reaches the duration, playback is stopped, and a successful stop resets the
 * manager and navigates back. The loop needs manager.scene and manager.data to be set, because
 * both are dereferenced with !!.
 */
package tv

import talrolix.Error
import talrolix.PlayableItem
import data_type.GLong
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver
import zenmeBex.PlayerVideoItem
import zenmeBex.ProgressBarMetadata
import unnamed.CommonApplication

class TvPlayerDurationReceiver internal constructor(private val manager: TvPlayerSceneManager) : AsyncDataReceiver<GLong> {
        override fun onReceive(duration: GLong) {
            // A negative duration is ignored entirely: the scene is not refreshed and no polling
            // starts.
            if (duration.value.toLong() < 0) {
                return
            }
            // A zero duration keeps the previously stored manager.videoDuration. Otherwise
            // milliseconds become whole seconds, e.g. 125400 ms gives 125.4, floored to 125 and
            // stored as "125".
            if (duration.value.toDouble() != 0.0) {
                manager.videoDuration = GLong(
                    Math.floor(
                        duration.value.toDouble() / 1000
                    ).roundToInt().toString()
                )
            }
            // refresh scene
            manager.scene!!.refresh(
                PlayerVideoItem(
                    (manager.data!!.getDataByIndex(0) as PlayableItem?)!!,
                    manager.videoDuration
                )
            )
            // This is the percentage that one second of playback adds, e.g. 100 / 125 gives 0.8
            // per second.
            val progressStep: Double = 100 / manager.videoDuration.value.toDouble()
            GlobalScope.launch {
                manager.progressBarMetadata = ProgressBarMetadata(progressStep)
                manager.progressBarMetadata!!.realPosition = ""
                // The loop stops once the manager is destroyed or progress passes 100. Each pass
                // sends a new asynchronous position request, so replies may arrive after the next
                // pass begins.
                while (!manager.isDestroyed && manager.progressBarMetadata!!.progress <= 100) {
                    if (CommonApplication.sdk.playerHandler != null) {
                        CommonApplication.sdk.playerHandler!!.getPosition(object :
                            AsyncDataReceiver<GLong> {
                            override fun onReceive(timePosition: GLong) {
                                // The position arrives in milliseconds and is rounded up to whole
                                // seconds, e.g. 3200 ms becomes 4.
                                val position: Double =
                                    ceil(timePosition.value!!.toDouble() / 1000)
                                manager.progressBarMetadata!!.progress = progressStep * position
                                manager.progressBarMetadata!!.realPosition =
                                    ceil(position).toString()
                                // This is the played share as a percentage, e.g. 4 / 125 * 100
                                // gives 3.2, which is passed to the scene as 3.
                                val res: Float =
                                    position.toFloat() / manager.videoDuration.value.toLong() * 100

                                manager.scene!!.refresh(res.toInt())

                                if (manager.scene != null) {
                                    manager.scene!!.refresh(
                                        manager.progressBarMetadata
                                    )
                                }

                                // Stopping only happens when the duration is known (above zero)
                                // and the position has reached it. Reset and back navigation wait
                                // for the stop to succeed.
                                if (manager.videoDuration.value.toLong() > 0 && position.toLong() >= manager.videoDuration.value.toLong()) {
                                    CommonApplication.sdk.playerHandler!!
                                        .stop(object : AsyncReceiver {
                                            override fun onSuccess() {
                                                manager.resetData()
                                                manager.handleBack()
                                            }
                                            override fun onFailed(error: Error?) {
                                            }})
                                }
                                manager.lastProgressPosition = position.toInt()
                            }
                            override fun onFailed(error: Error?) {}
                        })
                    }
                    // Exceptions from delay are printed, and the loop then continues with its next
                    // check.
                    try {
                        delay(1000)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }

        override fun onFailed(error: Error?) {

        }
}
