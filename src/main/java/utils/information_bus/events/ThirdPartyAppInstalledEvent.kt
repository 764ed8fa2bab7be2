package utils.information_bus.events

import utils.information_bus.Event

class ThirdPartyAppInstalledEvent : Event(44)
