/*
 * Carries the scene to display as a SHOW_SCENE event, which Scene.show submits.
 */
package utils.information_bus.events

import utils.information_bus.Event
import world.Scene

class ShowSceneEvent(scene : Scene<*, *>) : Event(Events.SHOW_SCENE, scene)
