/*
 * Event of type HIDE_SCENE carrying the scene as payload item 0.
 */
package utils.information_bus.events

import utils.information_bus.Event

import world.Scene

class HideSceneEvent(scene: Scene<*, *>) : Event(Events.HIDE_SCENE, scene)
