/*
 * Starts the mobile app through TestHost and opens the channel list from home. It checks the
 * list's categories, how channels are filtered by category, and the timeline that a click opens.
 * The first category, All, lists every channel of the SDK's TvHandler. Any other category lists
 * only channels whose TV channel carries its id. Clicking a channel hides the list and gives the
 * timeline the channels with the clicked one moved to the front, the rest in their order.
 */
package mobile

import data_type.GList
import mobile.entities.Channels
import mobile.entities.TimelineSceneData
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import unnamed.CommonApplication
import unnamed.CommonWorldHandler.SceneId
import unnamed.TestHost

class MobileChannelsListTest {
    private val world = CommonApplication.worldHandler

    @Test
    fun categoriesAndTheirChannelsAndTheClickedChannelFirstInTheTimeline() {
        TestHost.start(CommonApplication.AppType.MOBILE)
        TestHost.waitFor { world.isVisible(SceneId.MOBILE_HOME_SCENE_MANAGER) }
        (TestHost.manager(SceneId.MOBILE_HOME_SCENE_MANAGER) as MobileHomeSceneManager).onChannelsClicked()
        val list = TestHost.manager(SceneId.MOBILE_CHANNEL_LIST_SCENE_MANAGER) as MobileChannelsListManager
        assertTrue(world.isVisible(SceneId.MOBILE_CHANNEL_LIST_SCENE_MANAGER))
        val categories = list.categoryList.value
        assertEquals("All", categories[0].title)
        assertTrue(categories.size > 1)

        list.requestChannels(categories[0])
        assertEquals(CommonApplication.sdk.tvHandler!!.channelList.size(), list.channelList.size())
        val category = categories[1]
        list.requestChannels(category)
        val inCategory = list.channelList.value.toList()
        assertTrue(inCategory.isNotEmpty() && inCategory.all { it.tvChannel!!.categoryIds.contains(category.id) })

        // Switching back to All refills the list before a channel is picked from it.
        list.requestChannels(categories[0])
        val clicked = list.channelList[2]!!
        list.onChannelClicked(clicked)
        assertTrue(world.isHidden(SceneId.MOBILE_CHANNEL_LIST_SCENE_MANAGER))
        val data = TestHost.manager(SceneId.MOBILE_TIMELINE_SCENE)!!.data as TimelineSceneData
        @Suppress("UNCHECKED_CAST")
        val sorted = (data.getDataByIndex(1) as GList<Channels>).value
        assertEquals(list.channelList.size(), sorted.size)
        assertEquals(clicked, sorted[0])
        assertEquals(list.channelList.value.filter { it != clicked }, sorted.drop(1))
    }
}
