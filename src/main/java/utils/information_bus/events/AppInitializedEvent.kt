/*
 * Event of type APP_INITIALIZED with an empty payload array, so getData returns null.
 */
package utils.information_bus.events

import utils.information_bus.Event

class AppInitializedEvent : Event(Events.APP_INITIALIZED)
