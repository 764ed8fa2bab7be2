package handlers

import api.HandlerAPI
import api.ParentalControlAPI
import data_type.GList
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

/**
 * Holds parental control limits as a list of strings for subclasses to manage. The setter takes a
 * position instead of a limit value, and both the setter and the getters report through optional
 * or required callbacks.
 */
open class ParentalControlHandler: HandlerAPI, ParentalControlAPI {

    /**
     * This list is protected and starts empty.
     */
    protected var parentalLimitsList: GList<String> = GList<String>()

    override fun setup() {
        TODO("Not yet implemented")
    }

    override fun dispose() {
        TODO("Not yet implemented")
    }

    override fun getParentalControlLimitsList(callback: AsyncDataReceiver<GList<String>>) {
        TODO("Not yet implemented")
    }

    override fun getParentalControlLimit(receiver: AsyncDataReceiver<Int>?) {
        TODO("Not yet implemented")
    }

    override fun setParentalControlLimit(position: Int, receiver: AsyncReceiver?) {
        TODO("Not yet implemented")
    }
}
