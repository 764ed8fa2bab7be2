/*
 * Describes a configuration service that inherits the setup and dispose lifecycle of HandlerAPI.
 * Remote config and assets arrive through nullable callbacks, while branding strings are read
 * synchronously.
 */
package api

import data_type.GList
import data_type.GLong
import data_type.GMap
import data_type.GString

import listeners.AsyncDataReceiver

interface AdminPanelAPI: HandlerAPI {
    fun getConfigData(urlPath: GString, callback: AsyncDataReceiver<GMap<GString, Any>>?)
    fun downloadFontFileFromStorage(storagePath: GString, fileName: GString, callback: AsyncDataReceiver<GString>?)
    fun downloadFrameImages(storagePath: GString, imageNameList: GList<GString>, callback: AsyncDataReceiver<Any>?)
    fun getFrameImagesFolderLastModifiedTime(callback: AsyncDataReceiver<GLong>?)
    fun getCustomRows(urlPath: GString, callback: AsyncDataReceiver<Any>?)

    fun getConfigResource(resourceType: Int, property: GString): GString
    fun getCompanyLogoUrl(): GString
    fun getCompanyName(): GString
    fun getFont(propertyName: GString): GString
    /**
     * Unlike the other synchronous getters here, both the color name and the result may be null.
     */
    fun getColor(colorName: GString?): GString?
}
