/*
 * Loads a theme config from the admin panel server as JSON, turns it into nested GMap, GList and
 * GString values, and answers font, color and company lookups from it. setup starts the load
 * through getConfigData, stores the result in configMap, walks the fonts section and then submits
 * an AdminPanelUpdatedEvent on the InformationBus, whether or not the load succeeded. Until that
 * callback runs, configMap is empty, so every lookup gives an empty GString or null.
 */
package handlers

import api.AdminPanelAPI
import talrolix.Error
import data_type.GList
import data_type.GLong
import data_type.GMap
import data_type.GString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import listeners.AsyncDataReceiver
import utils.information_bus.InformationBus
import utils.information_bus.events.AdminPanelUpdatedEvent

open class AdminPanelHandler(storagePath: GString) : AdminPanelAPI {

    /**
     * Replaced as a whole by setup on success; the "fonts", "colors" and "company" entries are
     * read as nested maps.
     */
    var configMap: GMap<GString, Any> = GMap()
    /**
     * Appended to storagePath with no separator added, so a base of "X" gives
     * "X/config/projects/stage_demo/default_theme".
     */
    val urlPath: GString = GString("/config/projects/stage_demo/default_theme")

    var storagePath: GString = storagePath

    override fun getConfigData(urlPath: GString, callback: AsyncDataReceiver<GMap<GString, Any>>?) {
        // The theme config lives on the admin panel server at storagePath
        ServerCommunicationHandler().httpGet(storagePath.value + urlPath.value, object : AsyncDataReceiver<String> {
            override fun onReceive(data: String) {
                // The body must be a JSON object at the top level or this cast fails, and
                // malformed JSON makes parseToJsonElement throw here instead of reaching onFailed.
                // For example, {"colors":{"bg":"red"},"size":3} becomes a GMap whose "colors" is a
                // GMap and whose "size" is GString("3"), since numbers and other primitives keep
                // only their text content.
                callback?.onReceive(toConfigValue(Json.parseToJsonElement(data)) as GMap<GString, Any>)
            }

            override fun onFailed(error: Error?) {
                callback?.onFailed(error)
            }
        })
    }

    // JSON objects become GMaps, arrays GLists and values GStrings
    private fun toConfigValue(element: JsonElement): Any = when (element) {
        is JsonObject -> GMap<GString, Any>().also { map -> element.forEach { map.add(GString(it.key), toConfigValue(it.value)) } }
        is JsonArray -> GList<Any>().also { list -> element.forEach { list.add(toConfigValue(it)) } }
        else -> GString(element.jsonPrimitive.content)
    }

    override fun downloadFontFileFromStorage(storagePath: GString, fileName: GString, callback: AsyncDataReceiver<GString>?) {
    }

    override fun downloadFrameImages(
        storagePath: GString,
        imageNameList: GList<GString>,
        callback: AsyncDataReceiver<Any>?
    ) {
    }

    override fun getFrameImagesFolderLastModifiedTime(callback: AsyncDataReceiver<GLong>?) {
    }

    override fun getCustomRows(urlPath: GString, callback: AsyncDataReceiver<Any>?) {
    }

    /**
     * FONT and COLOR each look up property in their own section; a missing section, a missing key
     * or any other resourceType gives an empty GString.
     */
    override fun getConfigResource(resourceType: Int, property: GString): GString {
        when(resourceType) {
            ResourceType.FONT -> {
                val gmap = (configMap[GString("fonts")] as GMap<GString, GString>?)
                return gmap?.get(property) ?: GString("")
            }
            ResourceType.COLOR -> {
                val gmap = (configMap[GString("colors")] as GMap<GString, GString>?)
                return gmap?.get(property) ?: GString("")
            }
        }

        return GString("")
    }

    override fun setup() {
        getConfigData(urlPath, object : AsyncDataReceiver<GMap<GString, Any>> {
            override fun onReceive(data: GMap<GString, Any>) {
                // Stored before the fonts pass so lookups already see the new config. The fonts
                // section must be present and hold GString values, or the casts below throw. Each
                // value is passed with storagePath to downloadFontFileFromStorage, whose callbacks
                // ignore the outcome.
                configMap = data

                //Fonts
                (configMap[GString("fonts")] as GMap<*, *>).values.value.forEach {font ->
                    downloadFontFileFromStorage(storagePath, font as GString, object : AsyncDataReceiver<GString> {
                        override fun onReceive(data: GString) {}

                        override fun onFailed(error: Error?) {}

                    })
                }

                // Sent once every font download has been started, without waiting for any to
                // finish.
                InformationBus.submitEvent(AdminPanelUpdatedEvent())
            }

            override fun onFailed(error: Error?) {
                // The theme stays empty; the screens that wait for the admin panel go on with their defaults
                println("Admin panel config not loaded: $error")
                InformationBus.submitEvent(AdminPanelUpdatedEvent())
            }

        })
    }

    override fun dispose() {

    }

    override fun getColor(colorName: GString?): GString? {
        // colorName must be non-null; unlike getFont, a missing section or key yields null rather
        // than an empty GString.
        return (configMap[GString("colors")] as GMap<GString, Any>?)?.get(colorName!!) as GString?
    }

    override fun getFont(propertyName: GString): GString {
        return (configMap[GString("fonts")] as GMap<GString, Any>?)?.get(propertyName) as GString? ?: GString("")
    }

    override fun getCompanyName(): GString {
        // Both company getters read the "company" section and give an empty GString when it or the
        // key is missing.
        return (configMap[GString("company")] as GMap<GString, Any>?)?.get(GString("company_name")) as GString? ?: GString("")
    }

    override fun getCompanyLogoUrl(): GString {
        return (configMap[GString("company")] as GMap<GString, Any>?)?.get(GString("company_logo")) as GString? ?: GString("")
    }

    /**
     * Plain vals, matched by value in the when of getConfigResource.
     */
    object ResourceType {
        val FONT = 0
        val COLOR = 1
    }

}
