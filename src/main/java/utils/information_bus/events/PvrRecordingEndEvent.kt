/*
 * Carries a PVR_RECORDING_END event with no data for the information bus.
 */
package utils.information_bus.events

import utils.information_bus.Event

class PvrRecordingEndEvent : Event(Events.PVR_RECORDING_END)
