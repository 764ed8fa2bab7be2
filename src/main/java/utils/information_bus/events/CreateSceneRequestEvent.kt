/*
 * Request of type SCENE_CREATE_REQUEST; the payload holds the scene manager at index 0 and the
 * Scene receiver at index 1.
 */
package utils.information_bus.events

import listeners.AsyncDataReceiver

import utils.information_bus.Event

import world.Scene
import world.SceneManager

open class CreateSceneRequestEvent(sceneManager: SceneManager, callback: AsyncDataReceiver<Scene<*, *>>) : Event(
    Events.SCENE_CREATE_REQUEST, sceneManager, callback)
