package tv

import talrolix.Error
import listeners.AsyncDataReceiver
import unnamed.CommonSceneManager
import unnamed.CommonWorldHandler.SceneId
import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent
import world.Scene

class TvRecordingsSceneManager : CommonSceneManager(SceneId.TV_RECORDINGS_MANAGER),
    TvRecordingsSceneListener {
    override fun createScene() {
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
}
