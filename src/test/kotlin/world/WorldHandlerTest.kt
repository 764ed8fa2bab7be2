/*
 * Exercises WorldHandler with test managers that record back presses. It covers regular and
 * overlay shows, hiding and reshowing, returning to and reverting history, replace, notifications
 * and every destroy call. It checks the active scenes, the history and the order of scenes carried
 * by type-7 events. A second test checks that a show's timeout acts only on that show's own data
 * loading, seen through event types 3 and 4.
 */
package world

import data_type.GList
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import utils.information_bus.Event
import utils.information_bus.EventListener
import utils.information_bus.InformationBus

class WorldHandlerTest {
    /**
     * Ids whose back handler ran; add returns true, so key 4 reports handled.
     */
    private val backs = mutableListOf<Int>()

    private inner class TestManager(id: Int) : SceneManager(id), SceneListener {
        override fun createScene() {
            scene = object : Scene<String, SceneListener>(id, "scene $id", this) {
                override fun dispatchKeyEvent(keyCode: Int, event: Any?) = keyCode == 4 && sceneListener.onBackPressed()
            }
        }

        override fun onBackPressed() = backs.add(id)
        override fun onSceneInitialized() {}
    }

    private val world = object : WorldHandler() {
        override fun getNewSceneManager(sceneManagerId: Int): SceneManager = TestManager(sceneManagerId)
    }

    private fun ids(managers: GList<SceneManager>) = managers.value.map { it.id }

    @Test
    fun showOverlayHideDestroyHistoryReturnReplaceAndDestroyCalls() {
        val destroyed = mutableListOf<Int>()
        InformationBus.registerEventListener(object : EventListener() {
            init {
                addType(7)
            }

            override fun callback(event: Event?) {
                destroyed.add((event!!.getData(0) as Scene<*, *>).id)
            }
        })
        world.setup()
        world.triggerAction(1, SceneManager.Action.SHOW)
        world.triggerAction(2, SceneManager.Action.SHOW_OVERLAY)
        // Overlay 2 is active overall while 1 stays the active regular scene; history keeps show
        // order.
        assertEquals(2, world.getActive()!!.id)
        assertEquals(1, world.getActive(WorldHandler.LayerType.REGULAR)!!.id)
        assertEquals(2, world.getActive(WorldHandler.LayerType.OVERLAY)!!.id)
        assertEquals(listOf(1, 2), ids(world.getHistory()))
        // Key 4 goes to the active overlay, so only 2's back handler runs.
        assertTrue(world.dispatchKeyEvent(4, null))
        assertEquals(listOf(2), backs)

        world.triggerAction(2, SceneManager.Action.HIDE)
        assertTrue(world.isHidden(2))
        assertFalse(world.isVisible(2))
        // Hiding 2 lists it as hidden and makes 1 active again; showing it as an overlay restores
        // it.
        assertEquals(2, world.getPreviousHidden()!!.id)
        assertEquals(1, world.getActive()!!.id)
        world.triggerAction(2, SceneManager.Action.SHOW_OVERLAY)
        assertFalse(world.isHidden(2))
        assertTrue(world.isVisible(2))

        world.triggerAction(3, SceneManager.Action.SHOW)
        world.triggerAction(4, SceneManager.Action.SHOW_OVERLAY)
        // Returning to 2 destroys the scenes above it, top first: 4, then 3.
        world.returnTo(2, true, false)
        assertEquals(listOf(1, 2), ids(world.getHistory()))
        assertEquals(listOf(4, 3), destroyed)
        assertFalse(world.isVisible(3) || world.isVisible(4))
        world.revertHistory(1, true, false)
        assertEquals(listOf(1), ids(world.getHistory()))
        assertThrows<IllegalArgumentException> { world.revertHistory(2, true, false) }

        world.triggerAction(5, SceneManager.Action.SHOW_OVERLAY)
        val five = world.getActive()!!
        // replace swaps 5 for 6 in history and in the overlay layer, destroying 5.
        world.replace(5, 6)
        assertEquals(listOf(1, 6), ids(world.getHistory()))
        assertEquals(listOf(6), ids(world.getVisiblesByLayerType(WorldHandler.LayerType.OVERLAY)))
        world.triggerAction(6, SceneManager.Action.SHOW_OVERLAY)
        world.triggerAction(5, SceneManager.Action.SHOW_OVERLAY)
        // Showing 5 again after replace gives a new instance, not the replaced one.
        assertNotEquals(five.instanceId, world.getActive()!!.instanceId)

        world.triggerAction(7, SceneManager.Action.SHOW_NOTIFICATION)
        world.destroyNotifications()
        assertFalse(world.isVisible(7))
        world.triggerAction(8, SceneManager.Action.SHOW)
        world.triggerAction(8, SceneManager.Action.HIDE)
        // Destroys 6, 5 and the hidden 8, leaving 1 alone in history with no hidden scenes.
        world.destroyOtherExisting(1)
        assertEquals(listOf(1), ids(world.getHistory()))
        assertTrue(world.getHiddens().value.isEmpty())
        // Takes the id and the exact instance id; afterwards nothing is active.
        world.destroySpecific(1, world.getActive()!!.instanceId)
        assertEquals(null, world.getActive())
        world.triggerAction(9, SceneManager.Action.SHOW)
        world.triggerAction(10, SceneManager.Action.SHOW_OVERLAY)
        world.destroyOtherExistingList(GList<Int>().also { it.add(10) })
        assertEquals(listOf(10), ids(world.getHistory()))
        world.destroyExisting()
        assertEquals(null, world.getActive())
        assertEquals(listOf(4, 3, 2, 5, 7, 6, 5, 8, 1, 9, 10), destroyed)
    }

    @Test
    fun eachShowsTimeoutCancelsOnlyItsOwnUnfinishedLoading() {
        val loading = mutableListOf<Int>()
        InformationBus.registerEventListener(object : EventListener() {
            init {
                addType(3)
                addType(4)
            }

            override fun callback(event: Event?) {
                loading.add(event!!.type)
            }
        })
        // While set, collectData keeps the callback in pending instead of finishing at once.
        var waits = false
        var pending: SceneManager.IDataCallback? = null
        val manager = object : SceneManager(1), SceneListener {
            fun show(timeoutInSeconds: Float) {
                setTimeout(timeoutInSeconds)
                triggerAction(Action.SHOW)
            }

            override fun createScene() {
                scene = object : Scene<String, SceneListener>(1, "scene", this) {
                    override fun dispatchKeyEvent(keyCode: Int, event: Any?) = false
                }
            }

            override fun collectData(callback: IDataCallback) {
                if (waits) pending = callback else callback.onDataCollected()
            }

            override fun onBackPressed() = false
            override fun onSceneInitialized() {}
        }
        // The first show finishes loading at once, recording 3 then 4, long before its 0.5 s
        // timeout.
        manager.show(0.5f)
        Thread.sleep(200)
        waits = true
        manager.show(10f)
        Thread.sleep(600)
        // By about 800 ms the first show's 0.5 s timeout has passed while the second load is still
        // pending, yet no 4 follows the last 3.
        assertEquals(listOf(3, 4, 3), loading)
        // Completing the held load adds its 4. The third show then loads at once, adding 3 and 4
        // before its 0.1 s timeout, which adds nothing more.
        pending!!.onDataCollected()
        manager.show(0.1f)
        Thread.sleep(500)
        assertEquals(listOf(3, 4, 3, 4, 3, 4), loading)
    }
}
