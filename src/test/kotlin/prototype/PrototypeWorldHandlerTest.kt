/*
 * Checks that the prototype world handler shows only the active manager's scene and routes keys to
 * it. Scene and Manager are minimal subclasses: each scene's view is "view <id>", and each Manager
 * records the name of every callback it gets. The test registers two managers, activates the
 * second, dispatches ten key codes and compares the recorded calls. tearDown disposes the
 * information bus after each test so listeners do not carry over.
 */
package prototype

import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import utils.information_bus.Event
import utils.information_bus.EventListener
import utils.information_bus.InformationBus

class PrototypeWorldHandlerTest {
    private class Scene(id: Int) : PrototypeScene<String>(id) {
        init {
            // The view text is what a NEW_SCREEN event carries, letting the test tell the scenes
            // apart.
            mView = "view $id"
        }
    }

    private class Manager(id: Int) : PrototypeSceneManager<Scene>(id) {
        val calls = mutableListOf<String>()

        init {
            scene = Scene(id)
        }

        /**
         * Returns true so each handler reports its key as consumed.
         */
        private fun record(name: String): Boolean {
            calls.add(name)
            return true
        }

        override fun onLeftPressed() = record("left")
        override fun onRightPressed() = record("right")
        override fun onUpPressed() = record("up")
        override fun onDownPressed() = record("down")
        override fun onOkPressed() = record("ok")
        override fun onChannelUpPressed() = record("channelUp")
        override fun onChannelDownPressed() = record("channelDown")
        override fun onVolumeUpPressed() = record("volumeUp")
        override fun onVolumeDownPressed() = record("volumeDown")
        override fun onBackPressed() = record("back")
        override fun onKeyPressed(keyCode: Int) = record("key $keyCode")
        override fun onTimerFinished() = record("timer")
    }

    @AfterEach
    fun tearDown() = InformationBus.dispose()

    @Test
    fun activeManagerIsShownAndReceivesItsKeys() {
        val shown = mutableListOf<Any?>()
        // Records the first data of every NEW_SCREEN event.
        InformationBus.registerEventListener(object : EventListener() {
            init {
                addType(PrototypeEvents.NEW_SCREEN)
            }

            override fun callback(event: Event?) {
                shown.add(event!!.getData(0))
            }
        })
        // getInstance returns a shared handler, so it is disposed at the end of the test.
        val handler = PrototypeWorldHandler.getInstance()
        val first = Manager(0)
        val second = Manager(1)
        handler.registerManager(first)
        handler.registerManager(second)

        handler.setActiveManager(1)
        // By the expected calls, 66 and 23 both map to ok, then 19 up, 20 down, 21 left, 22 right,
        // 4 back, 24 volume up, 25 volume down, and 7 falls through to onKeyPressed.
        listOf(66, 23, 19, 20, 21, 22, 4, 24, 25, 7).forEach { handler.dispatchKey(it) }

        // One NEW_SCREEN event only: registering a manager shows nothing; activating manager 1
        // shows its view.
        assertEquals(listOf<Any?>("view 1"), shown)
        assertEquals(listOf("ok", "ok", "up", "down", "left", "right", "back", "volumeUp", "volumeDown", "key 7"), second.calls)
        // The inactive manager gets no key.
        assertEquals(emptyList<String>(), first.calls)
        handler.dispose()
    }
}
