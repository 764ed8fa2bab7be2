/*
 * Defines an open base for data access, where an integer data type selects the collection to work
 * on, and holds an entity builder that subclasses may replace. Each data call comes as a blocking
 * method and an async twin that reports through a callback, and each get, add and remove method
 * takes trailing vararg parameters. The base bodies return neutral values and never invoke
 * callbacks, so a subclass overrides the pairs it supports.
 */
package handlers

import api.HandlerAPI
import talrolix.EntityBuilder
import talrolix.GenericEntity
import data_type.GList
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

open class DataProvider<E : EntityBuilder<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *>>(customEntityBuilder: E) : HandlerAPI {

    /**
     * Nullable with a protected setter, so only subclasses can clear or swap the builder given to
     * the constructor, and readers must handle null.
     */
    var customEntityBuilder: E? = customEntityBuilder
        protected set

    /**
     * Integer codes passed as dataType, running from 0 to 11 without gaps.
     */
    object DataType {
        var TV_CHANNEL: Int = 0
            private set
        val TV_EVENT: Int  = 1
        val VOD: Int = 2
        val VOD_SERIES: Int = 3
        val VOD_SEASON: Int = 4
        val VOD_EPISODE: Int = 5
        val RECORDING: Int = 6
        val FAVORITE: Int = 7
        val PROFILES: Int = 8
        val RECOMMENDED: Int = 9
        val SCHEDULED_RECORDING: Int = 10
        val SCHEDULED_REMINDER: Int = 11
    }

    /**
     * Integer codes for load events; DATA_LOADED at 999 sits apart from the 0 to 7 run and does
     * not collide with those codes.
     */
    object DataEvent {
        var PROFILES_LOADED: Int = 0
            private set
        val CHANNELS_LOADED: Int = 1
        val EPG_LOADED: Int = 2
        val VOD_LOADED: Int = 3
        val VOD_SERIES_LOADED: Int = 4
        val VOD_SEASON_LOADED: Int = 5
        val VOD_EPISODE_LOADED: Int = 6
        val RECORDINGS_LOADED: Int = 7
        val DATA_LOADED: Int = 999
    }

    /* Init Functions */

    open fun init(callback: AsyncDataReceiver<Int>) {}

    /**
     * The default returns a fresh empty list, so callers get zero results rather than null.
     */
    open fun <T : GenericEntity> getData(dataType: Int, vararg param: Any?): GList<T> {
        return GList<T>()
    }

    /**
     * The default body is empty and never calls callback.
     */
    open fun <T : GenericEntity> getDataAsync(
        dataType: Int,
        callback: AsyncDataReceiver<GList<T>>,
        vararg param: Any?
    ) {
    }

    open fun getDataCount(dataType: Int, vararg param: Any?): Int {
        return 0
    }

    open fun getDataCountAsync(dataType: Int, callback: AsyncDataReceiver<Int>, vararg param: Any?) {
    }

    /**
     * The base returns 0 for every pageSize, including zero or negative values.
     */
    open fun getDataPagesCount(dataType: Int, pageSize: Int, vararg param: Any?): Int {
        return 0
    }

    open fun getDataPagesCountAsync(
        dataType: Int,
        pageSize: Int,
        callback: AsyncDataReceiver<Int>,
        vararg param: Any?
    ) {
    }

    open fun <T : GenericEntity> getDataItem(dataType: Int, index: Int, vararg param: Any?): T? {
        return null
    }

    open fun <T : GenericEntity> getDataItemAsync(
        dataType: Int,
        index: Int,
        callback: AsyncDataReceiver<T>,
        vararg param: Any?
    ) {
    }

    /**
     * Addresses an item by page number plus position within that page, unlike getDataItem, which
     * takes one overall index.
     */
    open fun <T : GenericEntity> getDataItemPerPage(
        dataType: Int,
        pageIndex: Int,
        index: Int,
        vararg param: Any?
    ): T? {
        return null;
    }

    open fun <T : GenericEntity> getDataItemPerPageAsync(
        dataType: Int,
        pageIndex: Int,
        index: Int,
        callback: AsyncDataReceiver<T>,
        vararg param: Any?
    ) {
    }

    open fun <T : GenericEntity> getDataItemById(dataType: Int, id: Int, vararg param: Any?): T? {
        return null
    }

    open fun <T : GenericEntity> getDataItemByIdAsync(
        dataType: Int,
        id: Int,
        callback: AsyncDataReceiver<T>,
        vararg param: Any?
    ) {
    }

    /**
     * Reports success as a Boolean; the default false means nothing was stored.
     */
    open fun <T : GenericEntity> addDataItem(dataType: Int, dataItem: T, vararg param: Any?): Boolean {
        return false;
    }

    open fun <T : GenericEntity> addDataItemAsync(
        dataType: Int,
        dataItem: T,
        callback: AsyncReceiver,
        vararg param: Any?
    ) {
    }

    open fun <T : GenericEntity> removeDataItem(dataType: Int, dataItem: T, vararg param: Any?): Boolean {
        return false;
    }

    open fun <T : GenericEntity> removeDataItemAsync(
        dataType: Int,
        dataItem: T,
        callback: AsyncReceiver,
        vararg param: Any?
    ) {
    }

    override fun dispose() {
        TODO("Not yet implemented")
    }

    override fun setup() {
        TODO("Not yet implemented")
    }
}
