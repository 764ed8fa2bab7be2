package api

interface AnalyticsAPI {
    /**
     * The same eventId is expected to be passed to startTrackEventDuration and to
     * stopTrackEventDuration.
     */
    fun startTrackEventDuration(eventId: String?)
    // Should this method have callback to inform if event was registered or not? Just to be sure...
    fun stopTrackEventDuration(eventId: String?, bundle: Any?)

    /**
     * bundle is an untyped Any?, so each implementation decides what it accepts.
     */
    fun trackEvent(eventId: String?, bundle: Any?)
    // Todo: Define other methods relating to Analytics. Just add here, if you miss something.
}
