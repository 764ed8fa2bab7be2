/*
 * Declares listing, setting and reading the time zone, and reading the current time as a GLong.
 * Every result or completion goes to a non-null callback.
 */
package api

import talrolix.TimeZone
import data_type.GList
import data_type.GLong
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

interface TimeAPI {
    fun getTimeZoneList(callback: AsyncDataReceiver<GList<TimeZone>>)
    fun setTimeZone(timezone: TimeZone, callback: AsyncReceiver)
    fun getTimeZone(callback: AsyncDataReceiver<TimeZone>)
    fun getCurrentTime(callback: AsyncDataReceiver<GLong>)
}
