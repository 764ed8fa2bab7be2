/*
 * Carries a SHOW_SCENE_LOADING event with no data for the information bus.
 */
package utils.information_bus.events

import utils.information_bus.Event

class ShowSceneLoadingEvent : Event(Events.SHOW_SCENE_LOADING)
