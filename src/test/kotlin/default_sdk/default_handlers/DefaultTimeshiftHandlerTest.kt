/*
 * Drives the shared SDK's timeshift handler through one session on the first TV channel. The
 * session zaps to the channel, starts recording, and starts and stops playback. It then runs
 * absolute and relative seeks, checks the buffer position and stops the record. After each seek
 * the test reads the player position, which shows how the offsets add up. busEvents collects every
 * PLAYER_SEEK_REQUEST, so data 1 of each event shows whether the player got that seek as relative.
 */
package default_sdk.default_handlers

import data_type.GLong

import default_sdk.SdkStart
import default_sdk.entities.DefaultTvChannel

import handlers.DataProvider

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

import utils.information_bus.events.Events

class DefaultTimeshiftHandlerTest {

    @Test
    fun recordsPlaysSeeksAndStopsTheTimeshift() {
        val sdk = SdkStart.sdk
        val timeshift = sdk.timeshiftHandler!!
        val channel = sdk.dataProvider!!.getData<DefaultTvChannel>(DataProvider.DataType.TV_CHANNEL).get(0)!!
        val seeks = busEvents(Events.PLAYER_SEEK_REQUEST)
        fun playerPosition() = receive<GLong?> { timeshift.getTimeshiftCurrentPlayerPosition(it) }

        succeed { sdk.tvHandler!!.changeChannel(channel, it) }
        succeed { timeshift.startTimeshiftRecord(channel, it) }
        succeed { timeshift.startTimeshiftPlayback(channel, it) }
        succeed { timeshift.stopTimeshiftPlayback(channel, it) }

        succeed { timeshift.timeshiftSeek(GLong("500"), it) }
        assertEquals("500", playerPosition()!!.value)
        succeed { timeshift.timeshiftSeekWithRelative(GLong("200"), true, it) }
        assertEquals("700", playerPosition()!!.value)
        // With the flag false the 300 is absolute, so the position becomes 300, not 700 - 300.
        succeed { timeshift.timeshiftSeekWithRelative(GLong("300"), false, it) }
        assertEquals("300", playerPosition()!!.value)
        // the player is asked for an absolute, a relative, then an absolute seek
        assertEquals(listOf(false, true, false), seeks.map { it.getData(1) })
        assertTrue(receive<GLong?> { timeshift.getTimeshiftCurrentBufferPosition(it) }!! >= GLong("1000"))

        succeed { timeshift.stopTimeshiftRecord(channel, it) }
        // Once the record is stopped, the position query fails with code 400 instead of answering.
        assertEquals(400, ask<GLong?> { timeshift.getTimeshiftCurrentPlayerPosition(it) }.error!!.code)
    }
}
