/*
 * Binds ChannelsHandler to the default channel entity type, with setup and dispose left as empty
 * overrides.
 */
package default_sdk.default_handlers

import default_sdk.entities.DefaultTvChannel
import handlers.ChannelsHandler
import handlers.DataProvider

open class DefaultChannelsHandler<T : DefaultTvChannel>(dataProvider: DataProvider<*>) : 
    ChannelsHandler<T>(dataProvider) {
    override fun setup() {
    }

    override fun dispose() {
    }
}
