package talrolix

import data_type.GList

/**
 * VodSeason entity
 */
open class VodSeason<E : VodEpisode>(id: Int, var seriesId: Int, var seasonPoster: String?,var year: Int,var seasonPrice:Float , var episodes: GList<E>) : GenericEntity(id, GenericEntityType.VOD_SEASON, null) {
}
