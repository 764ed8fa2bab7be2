/*
 * Manages the TV recordings scene. It asks the information bus to create the scene and keeps the
 * scene it is handed. Once the scene is initialized, it loads the recording list from the PVR
 * handler and shows the first data item, if there is one.
 */
package tv

import talrolix.Error
import data_type.GList
import default_sdk.entities.DefaultRecording
import listeners.AsyncDataReceiver
import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonWorldHandler.SceneId
import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent
import world.Scene

class TvRecordingsSceneManager : CommonSceneManager(SceneId.TV_RECORDINGS_MANAGER),
    TvRecordingsSceneListener {
    override fun createScene() {
        // The scene field is only set when the creation request answers successfully. A failure is
        // ignored and leaves scene unset.
        InformationBus.submitEvent(
            CreateSceneRequestEvent(
                this,
                object : AsyncDataReceiver<Scene<*, *>> {
                    override fun onReceive(data: Scene<*, *>) {
                        scene = data
                    }

                    override fun onFailed(error: Error?) {
                    }
                })
        )
    }

    // The recordings, then the recording it was opened on
    override fun onSceneInitialized() {
        // A failed lookup still refreshes the scene, with an empty list, so the scene is never
        // left without a list.
        CommonApplication.sdk.pvrHandler!!.getRecordingList(object : AsyncDataReceiver<GList<DefaultRecording>> {
            override fun onReceive(data: GList<DefaultRecording>) {
                scene!!.refresh(data)
            }

            override fun onFailed(error: Error?) {
                scene!!.refresh(GList<DefaultRecording>())
            }
        })
        // This call runs right after the list request is sent, not after the list arrives. If the
        // list callback is asynchronous, the recording can therefore be shown before the list.
        data?.firstData?.let { scene!!.refresh(it) }
    }
}
