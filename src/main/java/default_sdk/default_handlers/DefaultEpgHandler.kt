/*
 * Binds the generic EPG handler to the default SDK channel and event types, handing the data
 * provider straight to the base class.
 */
package default_sdk.default_handlers

import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import handlers.DataProvider
import handlers.EpgHandler

/**
 * [EpgHandler] default SDK implementation
 */
open class DefaultEpgHandler(dataProvider: DataProvider<*>) :
    EpgHandler<DefaultTvChannel, DefaultTvEvent>(dataProvider) {
    /**
     * setup does nothing here; subclasses of this open class can override it.
     */
    override fun setup() {
    }
}
