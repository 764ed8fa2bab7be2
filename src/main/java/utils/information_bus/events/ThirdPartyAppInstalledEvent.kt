/*
 * Carries a THIRD_PARTY_APP_INSTALL event with no data for the bus.
 */
package utils.information_bus.events

import utils.information_bus.Event

class ThirdPartyAppInstalledEvent : Event(Events.THIRD_PARTY_APP_INSTALL)
