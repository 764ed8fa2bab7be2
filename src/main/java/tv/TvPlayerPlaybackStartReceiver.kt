/*
 * When playback starts, the manager is marked as playing, the scene is refreshed with the first
 * data item, and progress tracking starts one second later. On failure the manager is marked as
 * not playing.
 */
package tv

import talrolix.Error
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.AsyncReceiver

class TvPlayerPlaybackStartReceiver internal constructor(private val manager: TvPlayerSceneManager) : AsyncReceiver {
        override fun onSuccess() {
            manager.isPlaying = true
            manager.scene!!.refresh(
                manager.data!!.getDataByIndex(0)
            )

            // The one-second delay runs in a background coroutine, so onSuccess returns before
            // startProgress is called.
            GlobalScope.launch {
                delay(1000)
                manager.startProgress()
            }
        }

        override fun onFailed(error: Error?) {
            println("################# COLLECT DATA PLAYER HANDLER onFailed ")
            manager.isPlaying = false
        }

}
