/*
 * Queries the SDK's VOD handler for movies, series, seasons and episodes. It filters them by
 * category and picks items by index. A series matches when its categoryIds contain a requested
 * category's id. When several categories are requested, a series matching more than one of them
 * still counts once. Lookups past the end of a filtered list fail with 404.
 */
package handlers

import default_sdk.SdkStart
import default_sdk.default_handlers.ask
import default_sdk.default_handlers.receive
import default_sdk.entities.DefaultVod
import default_sdk.entities.DefaultVodEpisode
import default_sdk.entities.DefaultVodSeason
import default_sdk.entities.DefaultVodSeries

import talrolix.EntityCategory

import data_type.GList


import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class VodHandlerTest {

    @Test
    fun answersMoviesByCategoryAndSeriesWithSeasonsAndEpisodes() {
        val sdk = SdkStart.sdk
        val vod = sdk.vodHandler!!
        val drama = EntityCategory(9, "Drama")

        assertEquals(6, receive<Int> { vod.getVodCount(it) })
        assertEquals(6, receive<GList<DefaultVod>> { vod.getVodItems(it) }.size())
        val dramas = receive<GList<DefaultVod>> { vod.getVodItemsByCategory(it, drama) }
        assertEquals(listOf("The Long Road", "Quiet Harbour"), dramas.value.map { it.title })
        assertEquals(2, receive<Int> { vod.getVodCountByCategory(it, EntityCategory(5, "Comedy")) })
        // The VOD handler reports duration in seconds, 6600, which the player reports as 6600000
        // ms.
        assertEquals(6600, receive<DefaultVod> { vod.getVodItem(0, it) }.durationSec)

        assertEquals(2, receive<Int> { vod.getVodSeriesCount(it) })
        val series = receive<GList<DefaultVodSeries>> { vod.getVodSeriesItemsByCategories(it, drama) }
        assertEquals(listOf("City Lights"), series.value.map { it.title })
        assertEquals(1, receive<Int> { vod.getVodSeriesCountByCategory(it, EntityCategory(14, "Crime")) })

        val cityLights = series.get(0)!!
        val seasons = receive<GList<DefaultVodSeason>> { vod.getVodSeasonsListBySeries(cityLights, it) }
        assertEquals(listOf(20011, 20012), seasons.value.map { it.id })
        assertEquals(2, receive<Int> { vod.getVodSeasonsCountBySeries(cityLights, it) })
        val episodes = receive<GList<DefaultVodEpisode>> { vod.getVodEpisodeItemsBySeason(seasons.get(1)!!, it) }
        assertEquals(listOf("Episode 1", "Episode 2", "Episode 3"), episodes.value.map { it.title })
        assertEquals(listOf(20012), episodes.value.map { it.seasonId }.distinct())
        // Index 2 in season 20012 is the third episode, id 200123.
        assertEquals(200123, receive<DefaultVodEpisode> { vod.getVodEpisodeItemBySeason(2, seasons.get(1)!!, it) }.id)

        // a series in both requested categories counts once
        val crime = EntityCategory(14, "Crime")
        // City Lights is already a drama. Adding Crime, id 14, makes it match both categories, so
        // together with the other Crime series the count is two, not three.
        cityLights.categoryIds.add(14)
        assertEquals(2, receive<Int> { vod.getVodSeriesCountByCategory(it, drama, crime) })
        // Index 1 of those two series is series 2002, and index 2 is past the end.
        assertEquals(2002, receive<DefaultVodSeries> { vod.getVodSeriesItemByCategories(1, it, drama, crime) }.id)
        assertEquals(404, ask<DefaultVodSeries> { vod.getVodSeriesItemByCategories(2, it, drama, crime) }.error!!.code)
        // Only two dramas exist, so index 2 fails.
        assertEquals(404, ask<DefaultVod> { vod.getVodItemByCategory(2, it, drama) }.error!!.code)
    }
}
