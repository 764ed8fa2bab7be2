package handlers

import api.HandlerAPI
import api.PlatformAPI

import data_type.GList
import data_type.GLong

import listeners.AsyncDataReceiver

import utils.information_bus.Event
import utils.information_bus.EventListener
import utils.information_bus.InformationBus

class PlatformHandler : HandlerAPI, PlatformAPI {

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
        TODO("Not yet implemented")
    }

    override fun showNotification(type: Int, message: String) {
        TODO("Not yet implemented")
    }

    override fun runOnUiThread(function: () -> Unit) {
        TODO("Not yet implemented")
    }

    override fun runOnNewThread(function: () -> Unit) {
        TODO("Not yet implemented")
    }

    override fun clearMemory() {
        TODO("Not yet implemented")
    }

    override fun getCurrentTime(): GLong {
        TODO("Not yet implemented")
    }

    override fun getData(dataType: Int, callback: AsyncDataReceiver<Any>) {
        TODO("Not yet implemented")
    }

    override fun getDataByPage(dataType: Int, pageIndex: Int, callback: AsyncDataReceiver<Any>) {
        TODO("Not yet implemented")
    }

    override fun getDataPageCount(dataType: Int, callback: AsyncDataReceiver<Int>) {
        TODO("Not yet implemented")
    }

    override fun refreshCurrentTime() {
        TODO("Not yet implemented")
    }

    override fun refreashCurrentNotification() {
        TODO("Not yet implemented")
    }

    inner class PlatformEventListener : EventListener() {
        init {
            addType(61)
            addType(62)
            addType(63)
            addType(64)
        }

        override fun callback(event: Event?) {
            when (event!!.type) {
                61 -> {
                    val callback = event.getData(0) as AsyncDataReceiver<GLong>?
                    val currentTime = getCurrentTime()
                    callback!!.onReceive(currentTime)
                }
                62 -> {
                    runOnUiThread(event.getData(0) as () -> Unit)
                }
                63 -> {
                    runOnNewThread(event.getData(0) as () -> Unit)
                }
                63 -> {
                    runOnNewThread(event.getData(0) as () -> Unit)
                }
                64 -> {
                    showPlatformNotification(event.getData(0) as Int, event.getData(1) as String)
                }
            }
        }
    }

}
