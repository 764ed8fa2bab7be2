/*
 * Event of type DESTROY_SCENE carrying the scene as payload item 0.
 */
package utils.information_bus.events

import utils.information_bus.Event

import world.Scene

class DestroySceneEvent(scene: Scene<*, *>) : Event(Events.DESTROY_SCENE, scene)
