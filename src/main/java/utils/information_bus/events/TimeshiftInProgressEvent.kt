/*
 * Puts the given timeshift in progress on a TIMESHIFT_IN_PROGRESS bus event.
 */
package utils.information_bus.events

import talrolix.TimeshiftInProgress
import utils.information_bus.Event

class TimeshiftInProgressEvent(data : TimeshiftInProgress) : Event(Events.TIMESHIFT_IN_PROGRESS, data)
