/*
 * Measures how long a named event lasts by asking for the current time twice through
 * CurrentTimeEvent on the InformationBus and passing the difference to onStoppedEventTrack, which
 * subclasses can override. startTrackEventDuration records the start only when its time callback
 * fires, and stopTrackEventDuration does nothing for an id with no recorded start.
 */
package handlers

import api.AnalyticsAPI
import api.HandlerAPI
import talrolix.Error
import data_type.GLong
import listeners.AsyncDataReceiver
import utils.information_bus.InformationBus
import utils.information_bus.events.CurrentTimeEvent

open class AnalyticsHandler : HandlerAPI, AnalyticsAPI {

    /**
     * Holds one start per id; a later start overwrites it, and stopping leaves the entry in place,
     * so repeated stops measure from the same start.
     */
    private val startTimesMap: HashMap<String?, Long> = HashMap()

    override fun startTrackEventDuration(eventId: String?) {
        InformationBus.submitEvent(CurrentTimeEvent(object : AsyncDataReceiver<GLong> {
            override fun onReceive(data: GLong) {
                startTimesMap[eventId] = data.value.toLong()
            }

            override fun onFailed(error: Error?) {

            }

        }))
    }

    override fun stopTrackEventDuration(eventId: String?, bundle: Any?) {

        startTimesMap.entries.forEach { timeMap ->
            if (timeMap.key == eventId){
                InformationBus.submitEvent(CurrentTimeEvent(object : AsyncDataReceiver<GLong> {
                    override fun onReceive(data: GLong) {
                        val startTime = startTimesMap[eventId]!!
                        val stopTime = data.value.toLong()
                        // For example, a start of 1000 and a stop of 1250 give 250, in whatever
                        // unit the bus reports.
                        val eventTrackingDuration = stopTime - startTime

                        onStoppedEventTrack(eventId, eventTrackingDuration, bundle)
                    }

                    override fun onFailed(error: Error?) {

                    }

                }))
            }
        }
    }

    protected open fun onStoppedEventTrack(id: String?, duration: Long, bundle: Any?) {

    }

    override fun trackEvent(eventId: String?, bundle: Any?) {

    }

    override fun setup() {
    }

    override fun dispose() {
    }

}
