/*
 * Request of type PLATFORM_RUN_ON_UI_REQUEST; payload item 0 is the function to run.
 */
package utils.information_bus.events

import utils.information_bus.Event

open class PlatformRunOnUiRequestEvent(function: () -> Unit) : Event(Events.PLATFORM_RUN_ON_UI_REQUEST, function)
