/*
 * Drives a long click on EPG events in the live info banner. The TV app starts and its intro ends,
 * then the banner opens on the third channel. From that channel's EPG the test picks the event on
 * air, one that starts later and one that has already ended. A long click on the on-air event must
 * start a recording of it, and one on the later event must schedule a reminder. Clicking the later
 * event again must not add a second reminder, and the past event is refused with code 400.
 */
package tv

import data_type.GList
import default_sdk.default_handlers.ask
import default_sdk.default_handlers.receive
import default_sdk.entities.DefaultScheduledReminder
import default_sdk.entities.DefaultTvEvent
import listeners.AsyncDataReceiver
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Test
import talrolix.RecordingInProgress
import unnamed.CommonApplication
import unnamed.CommonWorldHandler.SceneId
import unnamed.GenericItem
import unnamed.TestHost
import world.SceneData
import zenmeBex.ItemClickHelper

class TvEventLongClickTest {

    @Test
    fun anEventsLongClickRecordsTheEventOnAirAndRemindsALaterOneOnce() {
        TestHost.start(CommonApplication.AppType.TV)
        (TestHost.manager(SceneId.TV_INTRO_SCENE_MANAGER) as TvIntroSceneManager).onAnimationEnd()
        val sdk = CommonApplication.sdk
        val id = SceneId.TV_INFO_BANNER_SCENE_MANAGER
        val channel = sdk.tvHandler!!.getChannelByIndex(2)!!
        CommonApplication.worldHandler.triggerActionWithData(id, 2, SceneData(SceneId.TV_LIVE_SCENE_MANAGER, 0, channel))
        // The banner manager is read and clicked only after its scene has refreshed at least
        // twice.
        TestHost.waitFor { TestHost.refreshes(id).size >= 2 }
        val banner = TestHost.manager(id) as TvInfoBannerSceneManager
        val onAir = receive<DefaultTvEvent> { sdk.epgHandler!!.getCurrentEvent(channel, it) }
        val events = receive<GList<DefaultTvEvent>> { sdk.epgHandler!!.getEventListByChannel(channel, it) }.value
        // later is the first event starting after the on-air one, and past is the first ending
        // before it starts. first throws if neither exists, so the channel's EPG must reach both
        // ways from now.
        val later = events.first { it.startDate > onAir.startDate }
        val past = events.first { it.endDate < onAir.startDate }
        // Wraps an event in a TV_GUIDE GenericItem keyed by the event id, which is the shape
        // onEventLongClick takes.
        fun longClick(event: DefaultTvEvent) = banner.onEventLongClick(GenericItem(event.id, event, 0, 0f, 0f, GenericItem.ItemType.TV_GUIDE))

        longClick(onAir)
        // The recording starts asynchronously, so the test polls the PVR until the in-progress
        // recording's event id matches the on-air event.
        TestHost.waitFor { ask<RecordingInProgress<*, *>> { sdk.pvrHandler!!.getRecordingInProgress(it) }.data?.tvEvent?.id == onAir.id }
        longClick(later)
        assertEquals(true, receive<Boolean> { banner.isAlreadyScheduledReminder(later, it) })

        // what exists is answered as existing and not scheduled again; a past event is refused
        longClick(later)
        assertNotNull(ask<Any> { ItemClickHelper.resolveLongClickAction(onAir, it) }.data)
        // Exactly one reminder remains after two long clicks on later, so the second click
        // scheduled no duplicate.
        assertEquals(1, receive<GList<DefaultScheduledReminder>> { sdk.schedulerHandler!!.getScheduledReminderList(it) }.size())
        assertEquals(400, ask<Any> { ItemClickHelper.resolveLongClickAction(past, it) }.error!!.code)
    }
}
