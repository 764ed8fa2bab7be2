/*
 * Binds the season base type to the default episode type. A null episode list throws, but the
 * poster may be null.
 */
package default_sdk.entities

import talrolix.VodSeason
import data_type.GList

class DefaultVodSeason(
    id: Int, seriesId: Int, seasonPoster: String?, year: Int,
    seasonPrice: Float, episodes: GList<DefaultVodEpisode>?
) : VodSeason<DefaultVodEpisode>(id, seriesId, seasonPoster, year, seasonPrice, episodes!!)
