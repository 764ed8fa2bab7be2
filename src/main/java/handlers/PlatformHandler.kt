/*
 * Supplies platform services to the rest of the program on a plain JVM: the current time, JSON
 * data read from classpath resources, console notifications, and running of functions passed to
 * it. setup creates a PlatformEventListener and registers it on the InformationBus. The bus then
 * routes time, run and notification requests back into this handler's own methods. dispose
 * unregisters the listener, so it must follow setup, because the !! throws while eventListener is
 * null.
 */
package handlers

import api.HandlerAPI
import api.PlatformAPI

import talrolix.Error

import data_type.GList
import data_type.GLong

import listeners.AsyncDataReceiver

import utils.information_bus.Event
import utils.information_bus.EventListener
import utils.information_bus.InformationBus
import utils.information_bus.events.Events

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset

open class PlatformHandler : HandlerAPI, PlatformAPI {

    /**
     * Null before setup and after dispose; only setup assigns it.
     */
    var eventListener: PlatformEventListener? = null

    override fun setup() {
        eventListener = PlatformEventListener()
        InformationBus.registerEventListener(eventListener!!)
        refreshCurrentTime()
    }

    override fun dispose() {
        InformationBus.unregisterEventListener(eventListener!!)
        eventListener = null
    }

    override fun getPlatformName(): String {
        TODO("Not yet implemented")
    }

    override fun getPlatformOsVersion(): String {
        TODO("Not yet implemented")
    }

    override fun getPlatformDetails(): GList<Any?> {
        TODO("Not yet implemented")
    }

    override fun readFileContent(): Any {
        TODO("Not yet implemented")
    }

    override fun writeFile(content: String, path: String) {
        TODO("Not yet implemented")
    }

    override fun doesFileExist(filePath: String): Boolean {
        TODO("Not yet implemented")
    }

    override fun loadImage(view: Any, imageUrl: Any) {
        TODO("Not yet implemented")
    }

    override fun showPlatformNotification(type: Int, message: String) {
        // Writes to standard output; the type is only echoed into the text, not interpreted.
        println("Notification ($type): $message")
    }

    override fun showNotification(type: Int, message: String) {
        TODO("Not yet implemented")
    }

    override fun runOnUiThread(function: () -> Unit) {
        // Runs synchronously on the calling thread, as runOnNewThread does too, so a caller waits
        // until the function returns.
        function()
    }

    override fun runOnNewThread(function: () -> Unit) {
        function()
    }

    override fun clearMemory() {
        TODO("Not yet implemented")
    }

    override fun getCurrentTime(): GLong {
        // The custom date (BaseSdk.setCustomDate) keeps the current time of day (UTC, the EPG's day)
        if (!TimeHandler.isCustomDate) return GLong(System.currentTimeMillis().toString())
        // LocalDate.of throws DateTimeException if the custom year, month and day do not form a
        // valid date.
        val date = LocalDate.of(TimeHandler.customYear, TimeHandler.customMonth, TimeHandler.customDay)
        // Example: with a custom date set and the UTC clock at 14:30, the result is the epoch
        // milliseconds of 14:30 UTC on the custom day, as a GLong built from its decimal string.
        return GLong(date.atTime(LocalTime.now(ZoneOffset.UTC)).toInstant(ZoneOffset.UTC).toEpochMilli().toString())
    }

    override fun getData(dataType: Int, callback: AsyncDataReceiver<Any>) {
        // The shipped data files, one per DefaultParser.DataType
        val resource = PlatformHandler::class.java.getResource("/data/${DATA_FILES.getOrNull(dataType)}.json")
        // getOrNull gives null for an index outside DATA_FILES, and two entries are null
        // themselves, so such types put "null" into the path. A resource that cannot be found is
        // reported as a 404 Error; otherwise the whole file text goes to onReceive as a String.
        if (resource == null) callback.onFailed(Error(404, "No data for type $dataType"))
        else callback.onReceive(resource.readText())
    }

    override fun getDataByPage(dataType: Int, pageIndex: Int, callback: AsyncDataReceiver<Any>) {
        TODO("Not yet implemented")
    }

    override fun getDataPageCount(dataType: Int, callback: AsyncDataReceiver<Int>) {
        TODO("Not yet implemented")
    }

    override fun refreshCurrentTime() {
        // The time is read from the clock on every getCurrentTime(): nothing to refresh
    }

    override fun refreshCurrentNotification() {
        TODO("Not yet implemented")
    }

    /**
     * Inner, so each bus request calls the methods of the handler instance that created it.
     */
    inner class PlatformEventListener : EventListener() {
        init {
            addType(Events.PLATFORM_TIME_REQUEST)
            addType(Events.PLATFORM_RUN_ON_UI_REQUEST)
            addType(Events.PLATFORM_RUN_ON_NEW_THREAD_REQUEST)
            addType(Events.PLATFORM_NOTIFICATION_REQUEST)
        }

        override fun callback(event: Event?) {
            // A null event throws here, and an event type not added in init matches no branch, so
            // nothing is done for it.
            when (event!!.type) {
                Events.PLATFORM_TIME_REQUEST -> {
                    // Slot 0 of the event data must hold the receiver; the cast is unchecked, and
                    // a null receiver throws on the next line.
                    val callback = event.getData(0) as AsyncDataReceiver<GLong>?
                    callback!!.onReceive(getCurrentTime())
                }
                Events.PLATFORM_RUN_ON_UI_REQUEST -> {
                    runOnUiThread(event.getData(0) as () -> Unit)
                }
                Events.PLATFORM_RUN_ON_NEW_THREAD_REQUEST -> {
                    runOnNewThread(event.getData(0) as () -> Unit)
                }
                Events.PLATFORM_NOTIFICATION_REQUEST -> {
                    // The event data must carry the notification type as an Int in slot 0 and the
                    // message as a String in slot 1.
                    showPlatformNotification(event.getData(0) as Int, event.getData(1) as String)
                }
            }
        }
    }

    companion object {
        // Data file names under src/main/resources/data, indexed by DefaultParser.DataType
        val DATA_FILES = arrayOf("channels", "epg", "vod", "vod_series", null, null, "recordings")
    }
}
