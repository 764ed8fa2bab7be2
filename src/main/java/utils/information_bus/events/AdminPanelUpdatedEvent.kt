/*
 * Event of type ADMIN_PANEL_UPDATED with an empty payload array; open for subclassing.
 */
package utils.information_bus.events

import utils.information_bus.Event

open class AdminPanelUpdatedEvent : Event(Events.ADMIN_PANEL_UPDATED)
