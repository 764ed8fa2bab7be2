/*
 * Binds VodHandler to the default VOD, series, season and episode entity types; setup and dispose
 * do nothing here, leaving any such work to subclasses that override them.
 */
package default_sdk.default_handlers

import default_sdk.entities.DefaultVod
import default_sdk.entities.DefaultVodEpisode
import default_sdk.entities.DefaultVodSeason
import default_sdk.entities.DefaultVodSeries
import handlers.DataProvider
import handlers.VodHandler

/**
 * [VodHandler] default SDK implementation
 */
open class DefaultVodHandler(dataProvider: DataProvider<*>) :
    VodHandler<DefaultVod, DefaultVodSeries, DefaultVodSeason, DefaultVodEpisode>(dataProvider) {
    override fun setup() {
    }

    override fun dispose() {
    }
}
