/*
 * Lists parental limits as strings and gets or sets the current limit as an integer position.
 */
package api

import data_type.GList

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

interface ParentalControlAPI {

    fun getParentalControlLimitsList(callback: AsyncDataReceiver<GList<String>>)
    fun getParentalControlLimit(receiver: AsyncDataReceiver<Int>?)
    fun setParentalControlLimit(position: Int, receiver: AsyncReceiver?)
}
