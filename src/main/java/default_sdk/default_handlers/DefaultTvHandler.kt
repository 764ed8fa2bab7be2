package default_sdk.default_handlers

import default_sdk.entities.DefaultTvChannel
import handlers.DataProvider
import handlers.TvHandler
import handlers.handler_listeners.NetworkAvailabilityEventListener
import utils.information_bus.InformationBus

/**
 * [TvHandler] default SDK implementation
 *
 * Registers a [NetworkAvailabilityEventListener] for itself on creation.
 *
 * @param T custom tv channel implementation
 * @see TvChannel
 * @see DefaultTvChannel
 *
 * @param dataProvider class that handle data operations
 */
open class DefaultTvHandler<T : DefaultTvChannel>(dataProvider: DataProvider<*>) :
    TvHandler<T>(dataProvider) {
    /**
     * Runs on every construction, so each handler instance registers its own listener; creating
     * several handlers adds several listeners.
     */
    init {
        InformationBus.registerEventListener(NetworkAvailabilityEventListener(this))
    }
}
