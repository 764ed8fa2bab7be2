/*
 * Drives the mobile home scene through TestHost against the shared SDK. The first test checks that
 * On Now has one item per channel and On Demand has six VODs. It also checks that a scheduled
 * reminder shows on shelf 2, and that clicks open the player, the VOD details and the See All
 * timeline. The second test swaps in a VOD handler that fails and an EPG handler without images,
 * then reopens home. Home must still load with an empty On Demand shelf. The test then restores
 * both handlers and reopens home again.
 */
package mobile

import data_type.GList
import data_type.GLong
import default_sdk.default_handlers.DefaultEpgHandler
import default_sdk.default_handlers.DefaultVodHandler
import default_sdk.entities.DefaultScheduledReminder
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import default_sdk.entities.DefaultVod
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver
import mobile.entities.HomeContentItem
import mobile.entities.PlayerItem
import mobile.entities.TimelineItem
import mobile.entities.TimelineSceneData
import mobile.entities.VodDetailsItem
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import privevik.ShelfContentData
import unnamed.CommonApplication
import unnamed.CommonWorldHandler.SceneId
import unnamed.TestHost
import world.SceneData

class MobileHomeTest {
    private val world = CommonApplication.worldHandler

    @Test
    fun homeLoadsItsShelvesPlaysOnNowOpensOnDemandAndSeeAll() {
        TestHost.start(CommonApplication.AppType.MOBILE)
        TestHost.waitFor { world.isVisible(SceneId.MOBILE_HOME_SCENE_MANAGER) }
        var home = TestHost.manager(SceneId.MOBILE_HOME_SCENE_MANAGER) as MobileHomeSceneManager
        val sdk = CommonApplication.sdk
        assertEquals(sdk.tvHandler!!.channelList.size(), home.onNowContentItems.size())
        assertEquals(6, home.onDemandContentItems.size())

        // the Scheduled shelf holds the scheduled reminders
        val event = home.onNowContentItems[0]!!.data as DefaultTvEvent
        // The first On Now item carries a channel's current event, and the reminder is scheduled
        // for that event.
        sdk.schedulerHandler!!.scheduleReminder(DefaultScheduledReminder(event.id, event.name, event.tvChannel, event), object : AsyncReceiver {
            override fun onSuccess() {}
            override fun onFailed(error: talrolix.Error?) = throw AssertionError("$error")
        })
        // Requesting shelf 2 again refreshes it with the new reminder, so the scene's last refresh
        // holds that shelf.
        home.onRequestContentData(2)
        val scheduled = TestHost.refreshes(SceneId.MOBILE_HOME_SCENE_MANAGER).last() as ShelfContentData<*>
        assertEquals(2, scheduled.id)
        val reminded = scheduled.items!![0] as HomeContentItem
        assertTrue(reminded.isReminded && reminded.categoryType == HomeContentItem.CategoryType.SCHEDULED)
        assertEquals(event.name, reminded.title)

        // On Now plays the channel in the player, which knows what it plays
        home.onContentClick(home.onNowContentItems[0])
        assertTrue(world.isVisible(SceneId.MOBILE_PLAYER_SCENE_MANAGER))
        assertEquals(event.tvChannel, sdk.playerHandler!!.activePlayableItem!!.playableObject)
        val player = TestHost.manager(SceneId.MOBILE_PLAYER_SCENE_MANAGER) as MobilePlayerSceneManager
        assertEquals(event.tvChannel, (player.data!!.getDataByIndex(1) as PlayerItem).tvChannel)
        TestHost.key(4)
        // The test waits until home is visible again before reading it.
        TestHost.waitFor { world.isVisible(SceneId.MOBILE_HOME_SCENE_MANAGER) }

        // On Demand opens the VOD details of that VOD
        home = TestHost.manager(SceneId.MOBILE_HOME_SCENE_MANAGER) as MobileHomeSceneManager
        val vod = home.onDemandContentItems[0]!!.data as DefaultVod
        home.onContentClick(home.onDemandContentItems[0])
        assertTrue(world.isHidden(SceneId.MOBILE_HOME_SCENE_MANAGER))
        // The first refresh of the details scene carries the item of the clicked VOD.
        assertEquals(vod.id, (TestHost.refreshes(SceneId.MOBILE_VOD_DETAILS_SCENE_MANAGER)[0] as VodDetailsItem).id)
        TestHost.key(4)

        // See All of On Now: every channel in the timeline by hour
        home.onSeeAllClicked(0)
        val timeline = TestHost.manager(SceneId.MOBILE_TIMELINE_SCENE) as MobileTimelineSceneManager
        assertEquals(TimelineSceneData.SEE_ALL, (timeline.data as TimelineSceneData).sceneType)
        assertTrue(world.isVisible(SceneId.MOBILE_TIMELINE_SCENE))
        // See All content arrives as a refresh. Counting distinct channel ids among its items
        // shows that every channel appears at least once.
        timeline.requestSeeAllContent()
        val onNow = TestHost.refreshes(SceneId.MOBILE_TIMELINE_SCENE).last() as GList<*>
        assertEquals(sdk.tvHandler!!.channelList.size(), onNow.value.map { (it as TimelineItem).tvChannel!!.id }.toSet().size)
    }

    // a new home collects its data anew, with the SDK as it stands
    private fun reopenHome(): MobileHomeSceneManager {
        // These two world actions on the home scene, in this order, make home load anew.
        // loadedHome then waits for it.
        world.triggerAction(SceneId.MOBILE_HOME_SCENE_MANAGER, 6)
        world.triggerActionWithData(SceneId.MOBILE_HOME_SCENE_MANAGER, 1, SceneData(-1, -1, false))
        return loadedHome()
    }

    private fun loadedHome(): MobileHomeSceneManager {
        // Polls until a home manager exists and reports isLoaded, so its shelves are filled before
        // the test reads them.
        TestHost.waitFor { (TestHost.manager(SceneId.MOBILE_HOME_SCENE_MANAGER) as MobileHomeSceneManager?)?.isLoaded == true }
        return TestHost.manager(SceneId.MOBILE_HOME_SCENE_MANAGER) as MobileHomeSceneManager
    }

    @Test
    fun homeIsShownWhenTheVodListFailsAndAnEventHasNoImage() {
        TestHost.start(CommonApplication.AppType.MOBILE)
        loadedHome()
        val sdk = CommonApplication.sdk
        val vods = sdk.vodHandler!!
        val epg = sdk.epgHandler!!
        // This VOD handler fails every getVodItems call with 500, so home must still load with no
        // On Demand items.
        sdk.vodHandler = object : DefaultVodHandler(vods.dataProvider!!) {
            override fun getVodItems(callback: AsyncDataReceiver<GList<DefaultVod>>) = callback.onFailed(talrolix.Error(500, "VOD list failed."))
        }
        // This EPG handler answers every channel with one fixed event built mostly from nulls and
        // empty values.
        sdk.epgHandler = object : DefaultEpgHandler(epg.dataProvider!!) {
            override fun getCurrentEvent(tvChannel: DefaultTvChannel, callback: AsyncDataReceiver<DefaultTvEvent>) = callback.onReceive(
                DefaultTvEvent(1, tvChannel, "No image", null, null, null, GLong("0"), GLong("1"), GList(), 0, 0, null))
        }
        try {
            val home = reopenHome()
            assertEquals(sdk.tvHandler!!.channelList.size(), home.onNowContentItems.size())
            assertEquals(0, home.onDemandContentItems.size())
        } finally {
            sdk.epgHandler!!.dispose()
            sdk.vodHandler = vods
            sdk.epgHandler = epg
        }
        // With the real VOD handler back, a fresh home shows six On Demand items again.
        assertEquals(6, reopenHome().onDemandContentItems.size())
    }
}
