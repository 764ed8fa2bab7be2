/*
 * Checks InformationBus delivery: a listener with added types gets only those, and one with none
 * gets every event. Unregistering stops delivery. An async event reaches the listener of
 * PLATFORM_RUN_ON_NEW_THREAD_REQUEST as a function, which this test's listener runs inline.
 */
package utils.information_bus

import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import utils.information_bus.events.Events

class InformationBusTest {
    private class Recorder(vararg types: Int) : EventListener() {
        val received = mutableListOf<Int>()

        init {
            types.forEach { addType(it) }
        }

        override fun callback(event: Event?) {
            received.add(event!!.type)
        }
    }

    @AfterEach
    fun tearDown() = InformationBus.dispose()

    @Test
    fun deliversByTypeAndStopsAfterUnregister() {
        val typed = Recorder(5, 7)
        val all = Recorder()
        InformationBus.registerEventListener(typed)
        InformationBus.registerEventListener(all)

        listOf(5, 6, 7).forEach { InformationBus.submitEvent(Event(it)) }
        InformationBus.unregisterEventListener(typed)
        InformationBus.submitEvent(Event(5))

        assertEquals(listOf(5, 7), typed.received)
        // The untyped recorder also gets 6 and the final 5, which typed missed after being
        // unregistered.
        assertEquals(listOf(5, 6, 7, 5), all.received)
    }

    @Test
    fun asyncEventIsHandedOverAsRunOnNewThreadRequest() {
        val typed = Recorder(9)
        InformationBus.registerEventListener(typed)
        val runner = object : EventListener() {
            init {
                addType(Events.PLATFORM_RUN_ON_NEW_THREAD_REQUEST)
            }

            @Suppress("UNCHECKED_CAST")
            override fun callback(event: Event?) {
                (event!!.getData(0) as () -> Unit)()
            }
        }
        InformationBus.registerEventListener(runner)

        // Event 9 reaches typed only because runner invokes the function in getData(0) on the
        // calling thread, so the assertion below needs no wait.
        InformationBus.submitAsyncEvent(Event(9))

        assertEquals(63, Events.PLATFORM_RUN_ON_NEW_THREAD_REQUEST)
        assertEquals(listOf(9), typed.received)
    }
}
