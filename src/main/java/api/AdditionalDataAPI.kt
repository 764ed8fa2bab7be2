/*
 * Fetches data chosen by an integer type code, either returned directly or delivered later through
 * a nullable callback.
 */
package api

import data_type.GList

import listeners.AsyncDataReceiver

interface AdditionalDataAPI {

    fun getAdditionalData(dataType: Int): Any?
    fun getAdditionalDataList(dataType: Int): GList<*>?
    fun getAdditionalDataAsync(dataType: Int, callback: AsyncDataReceiver<*>?)
    fun getAdditionalDataListAsync(dataType: Int, callback: AsyncDataReceiver<GList<*>>?)
}
