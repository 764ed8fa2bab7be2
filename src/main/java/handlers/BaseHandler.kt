/*
 * Gives subclasses a data provider and an additional-data listener that only they can set, plus a
 * fixed RESPONSE_DELAY of 300.
 */
package handlers

import api.AdditionalDataAPI

abstract class BaseHandler(dataProvider: DataProvider<*>?) {
    var dataProvider = dataProvider
        protected set
    val RESPONSE_DELAY: Long = 300
    var additionalDataListener: AdditionalDataAPI? = null
        protected set

}
