package mobile

import data_type.GList
import data_type.GLong
import default_sdk.default_handlers.DefaultEpgHandler
import default_sdk.entities.DefaultScheduledReminder
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import handlers.PlatformHandler
import listeners.AsyncDataReceiver
import mobile.entities.ChannelCategory
import mobile.entities.TimelineCategoryItem
import mobile.entities.TimelineItem
import mobile.entities.TimelineSceneData
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import unnamed.CommonApplication
import unnamed.CommonWorldHandler.SceneId
import unnamed.TestHost

class MobileTimelineTest {
    private val world = CommonApplication.worldHandler

    private fun timeline() = TestHost.manager(SceneId.MOBILE_TIMELINE_SCENE) as MobileTimelineSceneManager

    @Suppress("UNCHECKED_CAST")
    private fun <T> lastRefresh() = TestHost.refreshes(SceneId.MOBILE_TIMELINE_SCENE).last { it is GList<*> } as GList<T>

    // Runs the block with EPG requests by channel and time held back in the list it is handed, until answered
    private fun withHeldEpg(block: (MutableList<Pair<() -> Unit, AsyncDataReceiver<GList<DefaultTvEvent>>>>) -> Unit) {
        val sdk = CommonApplication.sdk
        val epg = sdk.epgHandler!!
        val held = mutableListOf<Pair<() -> Unit, AsyncDataReceiver<GList<DefaultTvEvent>>>>()
        sdk.epgHandler = object : DefaultEpgHandler(epg.dataProvider!!) {
            override fun getEventListByChannelAndTime(tvChannel: DefaultTvChannel, startTime: GLong, endTime: GLong, callback: AsyncDataReceiver<GList<DefaultTvEvent>>) {
                held.add(Pair({ epg.getEventListByChannelAndTime(tvChannel, startTime, endTime, callback) }, callback))
            }
        }
        try {
            block(held)
        } finally {
            // Disposed while it is still the SDK's handler, then the original is put back even if
            // the block fails.
            sdk.epgHandler!!.dispose()
            sdk.epgHandler = epg
        }
    }

    @Test
    fun channelsByDayHoursOfAllChannelsPlayRemindAndBack() {
        // half past one on the app's day, within an event, so that the day has an event on air and a later one at any time of day
        TestHost.start(CommonApplication.AppType.MOBILE, object : PlatformHandler() {
            // Floors the real time to UTC midnight and adds 48600000 ms, which is 13.5 hours,
            // giving 13:30 of that day.
            override fun getCurrentTime() = GLong((super.getCurrentTime().value.toLong() / 86400000 * 86400000 + 48600000).toString())
        })
        TestHost.waitFor { world.isVisible(SceneId.MOBILE_HOME_SCENE_MANAGER) }
        (TestHost.manager(SceneId.MOBILE_HOME_SCENE_MANAGER) as MobileHomeSceneManager).onChannelsClicked()
        val list = TestHost.manager(SceneId.MOBILE_CHANNEL_LIST_SCENE_MANAGER) as MobileChannelsListManager
        list.requestChannels(list.categoryList[0]!!)
        list.onChannelClicked(list.channelList[1]!!)

        // IMAGE: a tab per channel; a channel's tab holds its events of the day
        val channelTabs = lastRefresh<TimelineCategoryItem>()
        assertEquals(list.channelList.size(), channelTabs.size())
        timeline().requestChannelContent(channelTabs[0])
        val events = lastRefresh<TimelineItem>().value
        val now = CommonApplication.sdk.platformHandler!!.getCurrentTime().value.toLong()
        // Midnight UTC of the same day, the same flooring the clock above uses.
        val dayStart = now / 86400000 * 86400000
        assertTrue(events.isNotEmpty() && events.all { it.tvChannel!!.id == list.channelList[1]!!.id })
        // An event belongs to the day if it overlaps it: it ends after midnight and starts before
        // the next one.
        assertTrue(events.all { it.tvEvent!!.endDate.value.toLong() >= dayStart && it.tvEvent!!.startDate.value.toLong() <= dayStart + 86400000 })

        // the week of a channel that has no events shows none
        withHeldEpg { held ->
            timeline().onDateClicked()
            // The week view makes exactly one request; an empty answer must give an empty list.
            held.single().second.onReceive(GList())
            assertEquals(0, lastRefresh<TimelineItem>().size())
        }

        // a later event is reminded
        val later = events.first { it.tvEvent!!.startDate.value.toLong() > now }
        timeline().onRemindRecordClick(later)
        assertTrue(later.isReminded)
        var reminders: GList<DefaultScheduledReminder>? = null
        CommonApplication.sdk.schedulerHandler!!.getScheduledReminderList(object : AsyncDataReceiver<GList<DefaultScheduledReminder>> {
            override fun onReceive(data: GList<DefaultScheduledReminder>) {
                reminders = data
            }

            override fun onFailed(error: talrolix.Error?) {}
        })
        assertEquals(later.tvEvent, reminders!![0]!!.tvEvent)

        // TEXT: an hour tab each, the clicked one selected; a tab holds every channel's events in that hour
        val clicked = events.first { it.isNow }
        timeline().onTimeClick(clicked)
        assertEquals(TimelineSceneData.TEXT, (timeline().data as TimelineSceneData).sceneType)
        val hours = lastRefresh<TimelineCategoryItem>().value
        // Twenty-four tabs, each with its own start time.
        assertEquals(24, hours.size)
        assertEquals(hours.size, hours.map { it.startEventTime!!.value }.toSet().size)
        // A tab title is either a full hour or the label of the hour on now.
        assertTrue(hours.all { it.title!!.matches(Regex("\\d\\d:00|Uživo|NOW")) })
        val selected = hours.single { it.isClicked }
        // The selected tab is the hour the clicked event falls in, so it starts no later than the
        // event.
        assertTrue(selected.startEventTime!!.value.toLong() <= clicked.startTime!!.value.toLong())
        timeline().requestTimeContent(selected)
        val inHour = lastRefresh<TimelineItem>().value
        assertTrue(inHour.map { it.tvChannel!!.id }.toSet().size > 1)
        assertTrue(inHour.all { it.tvEvent!!.startDate.value.toLong() <= selected.endEventTime!!.value.toLong() })

        // a slot picked before the previous slot's events have come shows its own events alone
        val other = hours.last()
        // Asked for once without holding, to get the events this slot shows on its own.
        timeline().requestTimeContent(other)
        val inOther = lastRefresh<TimelineItem>().value.map { it.tvEvent!!.id }
        withHeldEpg { held ->
            timeline().requestTimeContent(selected)
            timeline().requestTimeContent(other)
            // The earlier slot's answers are given first; the last list must still be the later
            // slot's events alone.
            held.forEach { it.first() }
        }
        assertEquals(inOther, lastRefresh<TimelineItem>().value.map { it.tvEvent!!.id })

        // an event plays its channel in the player; back returns to the timeline
        timeline().onItemClick(inHour[0])
        // The player is handed the event's channel.
        assertEquals(inHour[0].tvChannel, CommonApplication.sdk.playerHandler!!.activePlayableItem!!.playableObject)
        TestHost.key(4)
        assertTrue(world.isVisible(SceneId.MOBILE_TIMELINE_SCENE))
        TestHost.key(4)
        assertTrue(world.isVisible(SceneId.MOBILE_CHANNEL_LIST_SCENE_MANAGER))
    }
}
