/*
 * Checks EPG queries on the second channel against the fixed time that the platform handler
 * reports as now. The current event must span that time, and the next one must start where it
 * ends. Window queries must include events that touch the window's edges. Counts and indexed
 * lookups inside a window must agree with the window's list.
 */
package handlers

import default_sdk.SdkStart
import default_sdk.default_handlers.ask
import default_sdk.default_handlers.receive
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent

import data_type.GList
import data_type.GLong


import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class EpgHandlerTest {

    @Test
    fun answersCurrentEventsAndEventsInAWindowAroundTheOfflineDate() {
        val sdk = SdkStart.sdk
        val epg = sdk.epgHandler!!
        val channel = sdk.tvHandler!!.getChannelByIndex(1)!!
        val now = sdk.platformHandler!!.getCurrentTime().value.toLong()
        // Integer division then multiplication truncates the time to midnight UTC of the current
        // day, in milliseconds.
        val dayStart = now / 86400000 * 86400000
        // Pinning the day number keeps the clock on the offline date, so the event names below
        // stay fixed.
        assertEquals(17816, now / 86400000)

        val current = receive<DefaultTvEvent> { epg.getCurrentEvent(channel, it) }
        assertEquals(channel.id, current.tvChannel.id)
        assertTrue(current.startDate.value.toLong() <= now && now <= current.endDate.value.toLong())

        val next = receive<DefaultTvEvent> { epg.getCurrentEventByChannelAndIndexOffset(channel, 1, it) }
        assertEquals(current.endDate, next.startDate)
        // no event before the first one of the EPG
        assertEquals(404, ask<DefaultTvEvent> { epg.getCurrentEventByChannelAndIndexOffset(channel, -1000, it) }.error!!.code)

        // a day of events, 7 days before and after the offline date
        assertEquals(8 * 15, receive<GList<DefaultTvEvent>> { epg.getEventListByChannel(channel, it) }.size())

        // the window holds the events inside it, those on its edges too
        val day = receive<GList<DefaultTvEvent>> {
            epg.getEventListByChannelAndTime(channel, GLong(dayStart.toString()), GLong((dayStart + 86400000).toString()), it)
        }
        assertEquals(listOf("Classic Matches", "Sports Desk", "Football Highlights", "Tennis Live", "Cycling Tour",
            "Basketball Tonight", "Match of the Day", "Sports Roundup"), day.value.map { it.name })
        // Counting from the first event's start to the eighth event's end gives back the same
        // eight events, edges included.
        assertEquals(8, receive<Int> { epg.getEventCountByChannelAndTime(channel, day.get(0)!!.startDate, day.get(7)!!.endDate, it) })
        // Index 0 within the first event's own bounds returns that same event.
        val first = receive<DefaultTvEvent> { epg.getEventByChannelTimeAndIndex(channel, day.get(0)!!.startDate, day.get(0)!!.endDate, 0, it) }
        assertEquals(day.get(0)!!.id, first.id)
    }
}
