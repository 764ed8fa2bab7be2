/*
 * Exercises the PVR handler over the shared SDK: each way to start and stop a recording, the
 * recordings these produce, renaming and removing one, and the error codes for bad requests. Each
 * helper asks the SDK again on every call, so now() moves on while the test runs.
 */
package default_sdk.default_handlers

import talrolix.RecordingInProgress

import data_type.GList
import data_type.GLong

import default_sdk.SdkStart
import default_sdk.entities.DefaultRecording
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent

import handlers.DataProvider

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

import utils.information_bus.events.Events

class DefaultPvrHandlerTest {
    private val sdk = SdkStart.sdk
    private val pvr = sdk.pvrHandler!!
    private val channels = sdk.dataProvider!!.getData<DefaultTvChannel>(DataProvider.DataType.TV_CHANNEL)

    /**
     * The SDK's current time in milliseconds, read afresh on each call.
     */
    private fun now() = receive<GLong> { sdk.timeHandler!!.getCurrentTime(it) }.value.toLong()
    private fun inProgress() = receive<RecordingInProgress<*, *>> { pvr.getRecordingInProgress(it) }
    private fun recordings() = receive<GList<DefaultRecording>> { pvr.getRecordingList(it) }.value
    /**
     * The first event in the channel's list that starts after now.
     */
    private fun nextEvent(channel: DefaultTvChannel) = sdk.dataProvider!!.getData<DefaultTvEvent>(DataProvider.DataType.TV_EVENT, channel)
        .value.first { it.startDate.value.toLong() > now() }

    @Test
    fun recordsByChannelEventDurationAndTimeThenRenamesAndRemoves() {
        // Registered before any recording starts, so that every progress event is caught.
        val progress = busEvents(Events.PVR_RECORDING_IN_PROGRESS)
        // The count before the test, so that new recordings can be told apart from the shipped
        // ones.
        val shipped = receive<Int> { pvr.getRecordingsCount(it) }

        // by channel: the event running now is recorded
        succeed { pvr.startRecordingByChannel(channels[0]!!, it) }
        val current = inProgress().tvEvent as DefaultTvEvent
        // The recorded event must be running now: it started at or before now and ends after it.
        assertTrue(current.startDate.value.toLong() <= now() && now() < current.endDate.value.toLong())
        succeed { pvr.stopRecordingByChannel(channels[0]!!, it) }

        val next = nextEvent(channels[1]!!)
        succeed { pvr.startRecordingByChannelAndEvent(channels[1]!!, next, it) }
        assertEquals(next, inProgress().tvEvent)
        succeed { pvr.stopRecordingByChannelAndEvent(channels[1]!!, next, it) }

        succeed { pvr.startRecordingByChannelAndDuration(channels[2]!!, GLong("60000"), it) }
        // The maximum duration is the end minus the start, and equals the requested 60000.
        assertEquals("60000", inProgress().maxRecordedDuration.value)
        succeed { pvr.stopRecordingByChannel(channels[2]!!, it) }

        // by channel and time: the event inside the window
        val later = nextEvent(channels[3]!!)
        // Widening the window by 1 ms on each side keeps the event strictly inside it.
        succeed { pvr.startRecordingByChannelAndTime(channels[3]!!, later.startDate - GLong("1"), later.endDate + GLong("1"), it) }
        assertEquals(later, inProgress().tvEvent)
        succeed { pvr.stopRecordingByChannel(channels[3]!!, it) }

        // each stopped recording is listed; each one's duration counts from its own start, and the emulation stops
        val made = recordings().drop(shipped)
        assertEquals(shipped + 4, receive<Int> { pvr.getRecordingsCount(it) })
        // The third recording, made by duration, is left out of the name check.
        assertEquals(listOf(current.name, next.name, later.name), listOf(made[0].name, made[1].name, made[3].name))
        // Each recording ran for about one to three seconds between its start and its stop.
        made.forEach { assertTrue(it.duration.value.toLong() in 1000..3000, "duration ${it.duration.value}") }
        val progressed = progress.size
        Thread.sleep(1500)
        // No progress events arrive once every recording has stopped.
        assertEquals(progressed, progress.size)

        succeed { pvr.renameRecording(made[3], "Renamed", it) }
        assertTrue(recordings().any { it.id == made[3].id && it.name == "Renamed" })
        succeed { pvr.removeRecording(made[3], it) }
        assertFalse(recordings().any { it.id == made[3].id })
        // Removal brings the count back to the shipped number plus three.
        assertEquals(shipped + 3, receive<Int> { pvr.getRecordingsCount(it) })
    }

    @Test
    fun answersTheErrorsTheRecordingRulesCheck() {
        val channel = channels[4]!!
        val event = nextEvent(channel)

        // not in progress
        assertEquals(409, ask<RecordingInProgress<*, *>> { pvr.getRecordingInProgress(it) }.error!!.code)
        assertEquals(409, errorOf { pvr.stopRecordingByChannel(channel, it) }!!.code)
        assertEquals(409, errorOf { pvr.stopRecordingByChannelAndEvent(channel, event, it) }!!.code)

        // already in progress
        succeed { pvr.startRecordingByChannelAndDuration(channel, GLong("60000"), it) }
        // Code 400 for any start while a recording is already running, whatever the kind of start.
        assertEquals(400, errorOf { pvr.startRecordingByChannel(channel, it) }!!.code)
        assertEquals(400, errorOf { pvr.startRecordingByChannelAndEvent(channel, event, it) }!!.code)
        assertEquals(400, errorOf { pvr.startRecordingByChannelAndDuration(channel, GLong("60000"), it) }!!.code)
        assertEquals(400, errorOf { pvr.startRecordingByChannelAndTime(channel, event.startDate, event.endDate, it) }!!.code)
        succeed { pvr.stopRecordingByChannel(channel, it) }

        // not found: no event inside the window, no recording at that index
        assertEquals(404, errorOf { pvr.startRecordingByChannelAndTime(channel, GLong("0"), GLong("1"), it) }!!.code)
        // Code 404 when there is no recording at index 99.
        assertEquals(404, ask<DefaultRecording> { pvr.getRecording(99, it) }.error!!.code)
    }
}
