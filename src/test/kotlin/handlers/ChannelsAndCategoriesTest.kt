/*
 * Exercises the channel and category handlers of the shared SDK against its six built-in channels.
 * The first test reads the channel list and the categories of each content kind, where kind 0
 * holds the channel categories. It then filters channels by category, count and id. The second
 * test asks for the n-th channel within a category, audio language or subtitle language, and
 * expects 404 past the last match. The third uses its own CategoryHandler, so categories
 * registered under kind 7 stay out of the SDK's handler.
 */
package handlers

import default_sdk.SdkStart
import default_sdk.default_handlers.ask
import default_sdk.default_handlers.receive
import default_sdk.entities.DefaultTvChannel

import talrolix.AudioTrack
import talrolix.EntityCategory
import talrolix.SubtitleTrack

import data_type.GList


import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ChannelsAndCategoriesTest {

    @Test
    fun listsChannelsByCategoryAndTheCategoriesOfEachKindOfContent() {
        val sdk = SdkStart.sdk
        val channels = sdk.channelsHandler!!
        val categories = sdk.categoryHandler!!

        val all = receive<GList<DefaultTvChannel>> { channels.getChannelList(it) }
        assertEquals(listOf("Daily News", "Sport One", "Toon Time", "World Report", "Arena Sport", "Family Cartoons"),
            all.value.map { it.name })

        // the categories found in the content, with their names
        val channelCategories = receive<GList<EntityCategory>> { categories.getCategoryListAsync(0, it) }
        assertEquals(listOf(1 to "News", 2 to "Sports", 4 to "Cartoon"), channelCategories.value.map { it.id to it.name })
        // Kind 0 has a single hierarchy level, and level 0 lists the same three categories as the
        // async call.
        assertEquals(1, categories.hierarchyCategoryList.get(0)!!.size())
        assertEquals(listOf("News", "Sports", "Cartoon"), categories.getCategoryListByHierarchy(0, 0)!!.value.map { it.name })
        assertEquals(listOf("Drama", "Comedy", "Action"), categories.getCategoryList(2)!!.value.map { it.name })
        assertEquals(listOf("Drama", "Crime"), categories.getCategoryList(3)!!.value.map { it.name })
        assertEquals(3, categories.getCategoryCount(1))
        assertEquals("Sports", categories.getCategoryById(0, 2)!!.name)

        // channelCategories.get(1) is Sports, id 2, matching channels 2 and 5. get(2) is Cartoon,
        // which also covers two channels.
        val sports = receive<GList<DefaultTvChannel>> { channels.getChannelListByCategories(it, channelCategories.get(1)!!) }
        assertEquals(listOf(2, 5), sports.value.map { it.id })
        assertEquals(2, receive<Int> { channels.getChannelCountByCategories(it, channelCategories.get(2)!!) })
        assertEquals(4, receive<DefaultTvChannel> { channels.getChannelById(4, it) }.id)
    }

    @Test
    fun answersAChannelByIndexWithinItsFilterOrFailsPastTheEnd() {
        val channels = SdkStart.sdk.channelsHandler!!
        val sports = EntityCategory(2, "Sports")
        // Indexes count only the matching channels: 0 and 1 in Sports are channels 2 and 5. Index
        // 2 is past both, so the handler fails with 404 rather than wrapping around.
        assertEquals(2, receive<DefaultTvChannel> { channels.getChannelByIndexAndCategory(0, sports, it) }.id)
        assertEquals(5, receive<DefaultTvChannel> { channels.getChannelByIndexAndCategory(1, sports, it) }.id)
        assertEquals(404, ask<DefaultTvChannel> { channels.getChannelByIndexAndCategory(2, sports, it) }.error!!.code)
        // only channel 3 speaks French, only channel 6 has French subtitles
        assertEquals(3, receive<DefaultTvChannel> { channels.getChannelByIndexAndAudioTrack(0, AudioTrack(0, "fra"), it) }.id)
        assertEquals(404, ask<DefaultTvChannel> { channels.getChannelByIndexAndAudioTrack(1, AudioTrack(0, "fra"), it) }.error!!.code)
        // Index 1 fails because the only match sits at index 0.
        assertEquals(404, ask<DefaultTvChannel> { channels.getChannelByIndexAndSubtitleTrack(1, SubtitleTrack(0, "fra"), it) }.error!!.code)
    }

    @Test
    fun unregistersACategoryWithoutAHierarchyAndFailsForAMissingOne() {
        // A separate handler over the SDK's data provider keeps this registration away from the
        // categories the other tests read.
        val categories = CategoryHandler(SdkStart.sdk.dataProvider!!).apply { setup() }
        categories.registerCategory(7, EntityCategory(1, "News"))
        assertTrue(categories.unregisterCategory(7, EntityCategory(1, "News")))
        assertEquals(0, categories.getCategoryCount(7))
        // Once the only category is removed, and with no hierarchy ever built for kind 7, both
        // hierarchy lookups fail with 404 instead of answering an empty list.
        assertEquals(404, ask<GList<EntityCategory>> { categories.getSubcategoryListByParentCategoryAsync(7, 1, it) }.error!!.code)
        assertEquals(404, ask<GList<EntityCategory>> { categories.getCategoryListByHierarchyLevelAsync(7, 0, it) }.error!!.code)
    }
}
