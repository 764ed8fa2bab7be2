/*
 * Recommended handler bound to a data provider whose setup and dispose steps do nothing.
 */
package default_sdk.default_handlers

import default_sdk.entities.DefaultRecommended
import handlers.DataProvider
import handlers.RecommendedHandler

/**
 * Open, so subclasses can supply real setup and dispose work.
 */
open class DefaultRecommendedHandler(dataProvider: DataProvider<*>) : RecommendedHandler<DefaultRecommended>(dataProvider) {

    /* CREATION */

    override fun setup() {
    }


    /* KILLING */

    override fun dispose() {
    }

}
