/*
 * Checks the mobile player scene against the SDK's player, tv and EPG handlers. A trailer started
 * from VOD details plays with no channel, so channel up starts at the first channel. Key 4 then
 * stops playback and reports the details scene once. A live channel zaps up and down by its index
 * in the channel list. Loading events refreshes the scene with a GList. With an EPG that fails on
 * the current event, the info scene is titled with the channel name alone. The EPG handler is
 * swapped for that last step and put back at the end.
 */
package mobile

import default_sdk.default_handlers.DefaultEpgHandler
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import listeners.AsyncDataReceiver
import mobile.entities.PlayerItem
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import talrolix.PlayerState
import unnamed.CommonApplication
import unnamed.CommonWorldHandler.SceneId
import unnamed.TestHost
import utils.information_bus.Event
import utils.information_bus.EventListener
import utils.information_bus.InformationBus
import world.Scene

class MobilePlayerTest {
    private val world = CommonApplication.worldHandler

    @Test
    fun playsWhatItIsHandedZapsByIndexAndBackStopsAndReturnsOnce() {
        TestHost.start(CommonApplication.AppType.MOBILE)
        TestHost.waitFor { world.isVisible(SceneId.MOBILE_HOME_SCENE_MANAGER) }
        val home = TestHost.manager(SceneId.MOBILE_HOME_SCENE_MANAGER) as MobileHomeSceneManager
        val handler = CommonApplication.sdk.playerHandler!!
        val channels = CommonApplication.sdk.tvHandler!!.channelList

        // a VOD in the player: no channel yet, channel up starts at the first one
        home.onContentClick(home.onDemandContentItems[0])
        (TestHost.manager(SceneId.MOBILE_VOD_DETAILS_SCENE_MANAGER) as MobileVodDetailsSceneManager).onTrailerButtonClicked()
        var player = TestHost.manager(SceneId.MOBILE_PLAYER_SCENE_MANAGER) as MobilePlayerSceneManager
        assertEquals(PlayerState.PLAY, handler.playerState)
        // No channel is active while a VOD plays, so channel up picks channels[0].
        player.onChannelUp()
        assertEquals(channels[0], handler.activePlayableItem!!.playableObject)

        // back stops the playback and shows the details once
        val shows = mutableListOf<Int>()
        // Collects the id of the Scene carried as first data of each type 5 event, so the next
        // asserts can count how often the details scene is reported.
        InformationBus.registerEventListener(object : EventListener() {
            init {
                addType(5)
            }

            override fun callback(event: Event?) {
                shows.add((event!!.getData(0) as Scene<*, *>).id)
            }
        })
        // key returns true only when key 4 was consumed.
        assertTrue(TestHost.key(4))
        assertEquals(PlayerState.STOP, handler.playerState)
        assertFalse(world.isVisible(SceneId.MOBILE_PLAYER_SCENE_MANAGER))
        // Exactly one entry: the details scene is reported once, not once per layer.
        assertEquals(listOf(SceneId.MOBILE_VOD_DETAILS_SCENE_MANAGER), shows)
        // A second key 4 is sent with its result unchecked, before the next click on the home
        // scene.
        TestHost.key(4)

        // a channel: up and down go by the channel's index in the list
        home.onContentClick(home.onNowContentItems[2])
        player = TestHost.manager(SceneId.MOBILE_PLAYER_SCENE_MANAGER) as MobilePlayerSceneManager
        // Data index 1 of the player scene holds the PlayerItem with the tuned channel.
        val channel = (player.data!!.getDataByIndex(1) as PlayerItem).tvChannel!!
        // Matching by id; the asserts below need this channel to have neighbours on both sides, so
        // onNowContentItems[2] must not be the first or last channel.
        val index = channels.value.indexOfFirst { it.id == channel.id }
        player.onChannelUp()
        assertEquals(channels[index + 1], handler.activePlayableItem!!.playableObject)
        // Two downs from index + 1 end at index - 1.
        player.onChannelDown()
        player.onChannelDown()
        assertEquals(channels[index - 1], handler.activePlayableItem!!.playableObject)

        player.loadEvents()
        assertTrue(TestHost.refreshes(SceneId.MOBILE_PLAYER_SCENE_MANAGER).last() is data_type.GList<*>)

        // no current event known after zapping: the info shows the channel alone
        val sdk = CommonApplication.sdk
        val epg = sdk.epgHandler!!
        // This EPG answers every current-event request with a 404 failure, forcing the no-event
        // path.
        sdk.epgHandler = object : DefaultEpgHandler(epg.dataProvider!!) {
            override fun getCurrentEvent(tvChannel: DefaultTvChannel, callback: AsyncDataReceiver<DefaultTvEvent>) =
                callback.onFailed(talrolix.Error(404, "No event."))
        }
        // Up from index - 1 returns to the channel at index, whose name the info must show.
        player.onChannelUp()
        player.onMainLayoutClicked()
        val info = TestHost.refreshes(SceneId.MOBILE_PLAYER_INFO_SCENE_MANAGER).last { it is PlayerItem } as PlayerItem
        assertEquals(channels[index]!!.name, info.title)
        // The substitute EPG is disposed before the original is restored.
        sdk.epgHandler!!.dispose()
        sdk.epgHandler = epg
    }
}
