/*
 * Event of type HIDE_SCENE_LOADING with an empty payload array, so getData returns null.
 */
package utils.information_bus.events

import utils.information_bus.Event

class HideSceneLoadingEvent : Event(Events.HIDE_SCENE_LOADING)
