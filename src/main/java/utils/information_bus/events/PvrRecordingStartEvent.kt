/*
 * Carries a PVR_RECORDING_START event with no data for the information bus.
 */
package utils.information_bus.events

import utils.information_bus.Event

class PvrRecordingStartEvent : Event(Events.PVR_RECORDING_START)
