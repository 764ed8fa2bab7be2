package handlers

import api.HandlerAPI
import api.PrefsAPI

import talrolix.Error

import data_type.GMap

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import utils.information_bus.Event
import utils.information_bus.EventListener
import utils.information_bus.InformationBus
import utils.information_bus.events.Events

/**
 * Preferences live only in memory for the life of this instance. Other components can reach them
 * directly or through the InformationBus request events handled by the listener below.
 */
open class PrefsHandler : HandlerAPI, PrefsAPI {

    /**
     * An [EventListener] object that will listen and react to Preferences related
     * events on the [InformationBus].
     */
    var eventListener = PrefsHandlerEventListener()

    /**
     * The key-value store, kept in memory.
     */
    private val store = GMap<String, Any>()

    /**
     * Property initialisers and init blocks run in textual order, so eventListener already exists
     * when it is registered here. Each instance stays registered until dispose() is called.
     */
    init {
        // Register custom event listener for Preferences
        InformationBus.registerEventListener(eventListener)
    }

    /**
     * Nothing to set up: the store is kept in memory.
     */
    override fun setup() {
    }

    /**
     * Prepare any cleanup work before destroying the [PrefsHandler] instance.
     */
    override fun dispose() {
        // Remove custom event listeners
        InformationBus.unregisterEventListener(eventListener)
    }

    /**
     * Stores [value] under [key].
     */
    override fun storeValue(key: String, value: Any): Boolean {
        store.add(key, value)
        // Storing never reports failure: this always returns true.
        return true
    }

    /**
     * Stores [value] under [key], then answers [callback].
     */
    override fun storeValueAsync(key: String, value: Any, callback: AsyncReceiver) {
        storeValue(key, value)
        // The callback runs before this method returns, on the caller's thread. onFailed is never
        // called here.
        callback.onSuccess()
    }

    /**
     * Answers the value under [key], or [defaultValue] when there is none.
     */
    override fun getValue(key: String, defaultValue: Any?): Any? {
        // The default is returned only for keys that are absent. Stored values are never null
        // because storeValue takes Any.
        return if (store.contains(key)) store.get(key) else defaultValue
    }

    /**
     * Answers [callback] with the value under [key], or [defaultValue].
     */
    override fun getValueAsync(
        key: String,
        defaultValue: Any?,
        callback: AsyncDataReceiver<Any>
    ) {
        // The value may be null (no value and no default): callers take Any?
        (callback as AsyncDataReceiver<Any?>).onReceive(getValue(key, defaultValue))
    }

    /**
     * Removes the value under [key]; false when there is none.
     */
    override fun removeValue(key: String): Boolean {
        // A missing key is reported as false rather than passed on to the store.
        if (!store.contains(key)) return false
        store.remove(key)
        return true
    }

    /**
     * Removes the value under [key], then answers [callback].
     */
    override fun removeValueAsync(key: String, callback: AsyncReceiver) {
        // A missing key is the only failure, and it is reported as error 404.
        if (removeValue(key)) callback.onSuccess()
        else callback.onFailed(Error(404, "No value for $key"))
    }

    /**
     * The listener is inner so its callback can call this handler's own methods.
     */
    inner class PrefsHandlerEventListener : EventListener() {

        /**
         * Add EventListener for [Event][utils.information_bus.Event] types
         * corresponding to Preferences.
         */
        init {
            addType(Events.PREFS_GET_REQUEST) //Preferences, return preferences asynchronously
            addType(Events.PREFS_STORE_REQUEST) //Preferences, save preferences asynchronously
            addType(Events.PREFS_REMOVE_REQUEST) //Preferences, remove preferences asynchronously
        }

        /**
         * [Event][utils.information_bus.Event] callback
         *
         * @param event The [Event][utils.information_bus.Event] object
         */
        override fun callback(event: Event?) {
            // A null event throws NullPointerException.
            event!!

            // The data layout is [key, default, receiver]. Null data or a wrong element type
            // throws before any callback runs.
            if (event.type == Events.PREFS_GET_REQUEST) {
                getValueAsync(
                    event.data!![0] as String,
                    event.data!![1],
                    event.data!![2] as AsyncDataReceiver<Any>
                )
            }

            // The data layout is [key, value, receiver]. A null value fails the cast to Any,
            // because stored values must be non-null.
            if (event.type == Events.PREFS_STORE_REQUEST) {
                storeValueAsync(
                    event.data!![0] as String,
                    event.data!![1] as Any,
                    event.data!![2] as AsyncReceiver
                )
            }

            if (event.type == Events.PREFS_REMOVE_REQUEST) {
                // The data layout is [key, receiver].
                removeValueAsync(event.data!![0] as String, event.data!![1] as AsyncReceiver)
            }
        }
    }

    /**
     * Static members and properties
     */
    companion object {
        // Volume keys
        val VOLUME = "volume"
        val VOLUME_MUTED = "volume_muted"

        // Preferences key tags: Navigation
        const val SCHEDULED_REMINDERS = "ScheduledReminders"
        const val SCHEDULED_RECORDINGS = "ScheduledRecordings"
        const val ACTIVE_USER = "ActiveUser"
        const val TIMELINE_KEY = "TimelineKey"

        // Preferences
        private val prefsTag = "GuiDEPrefsHandler"
        val prefsFtiFinishedTag = "FtiFinished"
        val prefsFtiLanguageTag = "FtiLanguage"
        val prefsFavoriteChannels = "FavoriteChannels"
        val prefsLockedChannels = "LockedChannels"
        val prefsRecentChannels = "RecentChannels"
        val prefsFavoriteApplications = "FavoriteApplications"
        val prefsFavoriteApplicationsOrder = "FavoriteApplicationsOrder"
        val prefsGameApplicationsOrder = "GameApplicationsOrder"
        val prefsOtherApplicationsOrder = "OtherApplicationsOrder"

        // Active channel tag
        val ACTIVE_CHANNEL_TAG = "CurrentActiveChannel"
    }
}
