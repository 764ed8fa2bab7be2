/*
 * Keeps the registered scene managers in a list; the active one receives every dispatched key, and
 * with none active, keys are reported unhandled. One shared instance comes from getInstance, and
 * setActiveManager both switches the target and shows it.
 */
package prototype

import android.view.KeyEvent

class PrototypeWorldHandler : PrototypeWorldHandlerGeneric<PrototypeSceneManager<*>, Int>() {
    private val managers: MutableList<PrototypeSceneManager<*>>
    private var active: PrototypeSceneManager<*>? = null

    init {
        managers = ArrayList<PrototypeSceneManager<*>>()
    }

    override fun registerManager(manager: PrototypeSceneManager<*>) {
        managers.add(manager)
    }

    /**
     * The id is a list index in registration order, not the manager's own id; an index out of
     * range throws.
     */
    override fun setActiveManager(id: Int) {
        active = managers[id]
        active!!.show()
    }

    override fun dispatchKey(keyCode: Int): Boolean {
        if (active != null) return active!!.dispatchKey(keyCode)
        else return false
    }

    /**
     * Disposes every manager, each of which needs a scene set, then empties the list; getInstance
     * still returns this same instance afterwards.
     */
    fun dispose() {
        var i = 0
        while (i < managers.size) {
            managers[i].dispose()
            i++
        }
        managers.clear()
        active = null
    }

    /**
     * The fields are var so codes can be remapped; dispatch reads them on every key.
     */
    object PrototypeKeyMap {
        var ENTER: Int = KeyEvent.KEYCODE_ENTER
        var DPAD_CENTER: Int = KeyEvent.KEYCODE_DPAD_CENTER
        var DPAD_LEFT: Int = KeyEvent.KEYCODE_DPAD_LEFT
        var DPAD_RIGHT: Int = KeyEvent.KEYCODE_DPAD_RIGHT
        var DPAD_UP: Int = KeyEvent.KEYCODE_DPAD_UP
        var DPAD_DOWN: Int = KeyEvent.KEYCODE_DPAD_DOWN
        var BACK: Int = KeyEvent.KEYCODE_BACK
        // Channel keys are unmapped until set explicitly
        var CHANNEL_UP: Int = 0
        var CHANNEL_DOWN: Int = 0
        var VOLUME_UP: Int = KeyEvent.KEYCODE_VOLUME_UP
        var VOLUME_DOWN: Int = KeyEvent.KEYCODE_VOLUME_DOWN
    }

    companion object {
        private var instance: PrototypeWorldHandler? = null

        fun getInstance(): PrototypeWorldHandler {
            if (instance == null) {
                instance = PrototypeWorldHandler()
            }

            return instance!!
        }
    }
}
