/*
 * Every SceneBuilder registers a listener on the bus when constructed. On a SCENE_CREATE_REQUEST
 * event, the listener reads data 0 as a SceneManager and data 1 as a receiver, then passes the
 * receiver the scene that createExternalScene returns.
 */
package world

import listeners.AsyncDataReceiver
import utils.information_bus.Event
import utils.information_bus.EventListener
import utils.information_bus.InformationBus
import utils.information_bus.events.Events

open class SceneBuilder {
    init {
        InformationBus.registerEventListener(SceneBuildListener())
    }

    /**
     * The default null result makes the listener's !! throw, so answering a request needs a
     * subclass that returns a scene.
     */
    open fun createExternalScene(sceneManager: SceneManager) : Scene<*,  *>? {
        return null
    }

    // Answers external scene requests with the scene made by createExternalScene
    inner class SceneBuildListener : EventListener() {
        init {
            addType(Events.SCENE_CREATE_REQUEST)
        }

        override fun callback(event: Event?) {
            if (event != null && event.type == Events.SCENE_CREATE_REQUEST) {
                val callback = event.getData(1) as AsyncDataReceiver<Scene<*,  *>>
                callback.onReceive(createExternalScene(event.getData(0) as SceneManager)!!)
            }
        }
    }
}
