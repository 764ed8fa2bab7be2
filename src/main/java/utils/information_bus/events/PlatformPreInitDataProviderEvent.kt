/*
 * Event of type PLATFORM_PRE_INIT_DATA_PROVIDER with an empty payload array; open for subclassing.
 */
package utils.information_bus.events

import utils.information_bus.Event

open class PlatformPreInitDataProviderEvent : Event(Events.PLATFORM_PRE_INIT_DATA_PROVIDER)
