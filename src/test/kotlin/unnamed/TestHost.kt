package unnamed

import handlers.PlatformHandler
import stubs.AdminPanelServer
import utils.information_bus.Event
import utils.information_bus.EventListener
import utils.information_bus.InformationBus
import world.Scene
import world.SceneBuilder
import world.SceneListener
import world.SceneManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Starts the app as the console host does, with scenes that record what their managers show.
 * One start per JVM (Surefire forks a JVM per test class).
 */
object TestHost {
    val scenes = CopyOnWriteArrayList<RecordingScene>()
    val events = CopyOnWriteArrayList<Int>()
    /**
     * Guards a second start in the same JVM; later calls do nothing, even with another app type.
     */
    private var started = false

    class RecordingScene(manager: SceneManager) :
        Scene<String, SceneListener>(manager.id, manager.javaClass.simpleName, manager as SceneListener) {
        val refreshes = CopyOnWriteArrayList<Any?>()

        override fun createView() {
            // A non-null view marks the scene as created; start and the tests wait on it.
            view = name
            sceneListener.onSceneInitialized()
        }

        override fun refresh(data: Any?) {
            refreshes.add(data)
        }

        /**
         * Only key 4 is handled, passed on as BACK; every other key is reported as not handled.
         */
        override fun dispatchKeyEvent(keyCode: Int, event: Any?) = keyCode == 4 && sceneListener.onBackPressed()
    }

    // Starts the admin panel stand-in, the world and the SDK; returns once the app is initialised and a screen is up
    fun start(appType: Int, platformHandler: PlatformHandler = PlatformHandler()) {
        if (started) return
        started = true
        val server = AdminPanelServer.start()
        // The server picks its port, so the address is built from the one it got.
        CommonApplication.adminPanelServer = "http://127.0.0.1:${server.address.port}"
        object : SceneBuilder() {
            override fun createExternalScene(sceneManager: SceneManager) = RecordingScene(sceneManager).also { scenes.add(it) }
        }
        // The world comes before the event listener and the SDK after it, so events raised while
        // the SDK sets up are recorded.
        CommonApplication.setupWorld(appType)
        // registered after the intro's listener, so the intro has handled an event once it is recorded here
        InformationBus.registerEventListener(object : EventListener() {
            override fun callback(event: Event?) {
                events.add(event!!.type)
            }
        })
        CommonApplication.setupSdk(platformHandler)
        // Returns only after the 15 event is recorded and the active scene has a view.
        waitFor { 15 in events && CommonApplication.worldHandler.getActive()?.scene?.view != null }
    }

    /**
     * The latest scene for an id wins when a scene is created again.
     */
    fun scene(sceneId: Int): RecordingScene? = scenes.lastOrNull { it.id == sceneId }

    fun manager(sceneId: Int): SceneManager? = scene(sceneId)?.sceneListener as SceneManager?

    fun refreshes(sceneId: Int): List<Any?> = scene(sceneId)?.refreshes ?: emptyList()

    fun key(code: Int): Boolean = CommonApplication.dispatchKey(code, null)

    /**
     * Polls every 5 ms for up to 10 s, then fails the test instead of hanging.
     */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            Thread.sleep(5)
        }
    }
}
