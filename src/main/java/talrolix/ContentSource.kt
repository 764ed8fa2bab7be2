/*
 * Base content provider that caches scan results in contentList and rescans on a timer. Subclasses
 * supply scan, search and searchAsync; the base versions do nothing or return an empty list.
 * startScan hands scan a receiver that replaces contentList. On success or failure, the receiver
 * schedules another startScan after scanTimerPeriod while isScanRunning is true.
 */
package talrolix

import data_type.GList
import data_type.GLong

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import listeners.AsyncDataReceiver

/**
 * Content source
 *
 */
open class ContentSource<C : ContentEntity> : GenericEntity {

    var name: String? = null
    var logoPath: String? = null
    var iconId: Int = -1
    var packageName: String? = null

    /**
     * Worked out as 1000*60*60*6 = 21,600,000 ms, which is six hours.
     */
    internal var scanTimerPeriod: GLong = GLong((1000 * 60 * 60 * 6).toString()) //6 hours
    internal var isScanRunning: Boolean = true

    protected var contentList: GList<C> = GList()

    constructor(
        id: Int,
        name: String?,
        logoPath: String?,
        iconId: Int,
        packageName: String?,
        data: Any?
    ) : super(id) {
        this.name = name
        this.logoPath = logoPath
        this.iconId = iconId
        this.packageName = packageName
        this.data = data
    }

    /**
     * Start async scan
     */
    open fun scan(receiver: AsyncDataReceiver<GList<C>>) {}

    /**
     * Start async search
     */
    open fun searchAsync(query: String?, receiver: AsyncDataReceiver<GList<C>>) {}

    /**
     * Search for content in source
     */
    open fun search(query: String?): GList<C>? = GList()

    /**
     * Get scanned content async
     * Scan if necessary
     */
    fun getContentAsync(receiver: AsyncDataReceiver<GList<C>>) {
        // A non-empty cache is returned at once. Otherwise, the receiver goes straight to scan,
        // and this path does not store the result in contentList.
        if (contentList.value.isNotEmpty()) {
            receiver.onReceive(contentList)
        } else {
            scan(receiver)
        }
    }

    /**
     * Get scanned content
     */
    open fun getContent(): GList<C>? = contentList

    /**
     * Set scan period in milliseconds
     */
    fun setScanPeriod(scanPeriod: GLong) {
        scanTimerPeriod = scanPeriod
    }

    /**
     * Start scan
     */
    fun startScan() {
        scan(object : AsyncDataReceiver<GList<C>> {
            override fun onReceive(data: GList<C>) {
                // Each result replaces the cached list rather than adding to it.
                contentList.clear()
                contentList.addAll(data)
                if (isScanRunning) {
                    GlobalScope.launch {
                        delay(this@ContentSource.scanTimerPeriod.value.toLong())
                        this@ContentSource.startScan()
                    }
                }
            }

            // A failed scan leaves contentList unchanged and retries after the same period.
            override fun onFailed(error: Error?) {
                if (isScanRunning) {
                    GlobalScope.launch {
                        delay(this@ContentSource.scanTimerPeriod.value.toLong())
                        this@ContentSource.startScan()
                    }
                }
            }

        })
    }

    /**
     *  Stop scan
     */
    fun stopScan() {
        // Only stops further scheduling. A rescan already waiting in GlobalScope still runs one
        // more scan, and that scan does not reschedule.
        isScanRunning = false
    }

}
