/*
 * Carries the new volume level as an Int on a VOLUME_CHANGED bus event.
 */
package utils.information_bus.events

import utils.information_bus.Event

class VolumeChangedEvent(volumeLevel : Int) : Event(Events.VOLUME_CHANGED, volumeLevel)
