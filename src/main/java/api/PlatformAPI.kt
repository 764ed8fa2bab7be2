/*
 * Gathers platform services behind one interface: identity and details, file access, image
 * loading, notifications, thread dispatch, time, and reads of data by integer type with paging.
 */
package api

import data_type.GList
import data_type.GLong

import listeners.AsyncDataReceiver

interface PlatformAPI {

    fun getPlatformName(): String
    fun getPlatformOsVersion(): String
    fun getPlatformDetails(): GList<Any?>
    fun readFileContent(): Any
    fun writeFile(content: String, path: String)
    fun doesFileExist(filePath: String): Boolean
    fun loadImage(view: Any, imageUrl: Any)
    fun showPlatformNotification(type: Int, message: String)

    fun showNotification(type: Int, message: String)

    fun runOnUiThread(function: () -> Unit)
    fun runOnNewThread(function: () -> Unit)

    fun clearMemory()
    fun getCurrentTime(): GLong
    fun getData(dataType: Int, callback: AsyncDataReceiver<Any>)
    /**
     * Page reads pair with getDataPageCount, which gives the number of pages for the same data
     * type.
     */
    fun getDataByPage(dataType: Int, pageIndex: Int, callback: AsyncDataReceiver<Any>)
    fun getDataPageCount(dataType: Int, callback: AsyncDataReceiver<Int>)
    fun refreshCurrentTime()
    fun refreshCurrentNotification()
}
