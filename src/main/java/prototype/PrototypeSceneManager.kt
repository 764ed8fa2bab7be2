/*
 * Base for screen controllers that own one scene, announce its view on the information bus and
 * route key codes. A key goes first to the scene; if the scene does not consume it, the code is
 * compared with the mutable codes in PrototypeWorldHandler.PrototypeKeyMap and passed to the
 * matching handler, and anything still unhandled ends in onKeyPressed. Subclasses must assign
 * scene before show, dispatchKey or dispose, since each dereferences it with !!.
 */
package prototype

import utils.information_bus.Event
import utils.information_bus.InformationBus

abstract class PrototypeSceneManager<T : PrototypeScene<*>>(open val id: Int) {
    protected var scene: T? = null

    /**
     * Submits a NEW_SCREEN event carrying the scene's view, which may itself be null.
     */
    open fun show() {
        InformationBus.submitEvent(Event(PrototypeEvents.NEW_SCREEN, scene!!.view))
    }

    abstract fun onLeftPressed(): Boolean

    abstract fun onRightPressed(): Boolean

    abstract fun onUpPressed(): Boolean

    abstract fun onDownPressed(): Boolean

    abstract fun onOkPressed(): Boolean

    abstract fun onChannelUpPressed(): Boolean

    abstract fun onChannelDownPressed(): Boolean

    abstract fun onVolumeUpPressed(): Boolean

    abstract fun onVolumeDownPressed(): Boolean

    abstract fun onBackPressed(): Boolean

    abstract fun onKeyPressed(keyCode: Int): Boolean

    abstract fun onTimerFinished(): Boolean

    /**
     * Returns true as soon as any step consumes the key. A handler returning false does not stop
     * the chain, so ENTER with onOkPressed false falls through the remaining checks and reaches
     * onKeyPressed(ENTER).
     */
    open fun dispatchKey(keyCode: Int): Boolean {
        if (scene!!.dispatchKey(keyCode)) {
            return true
        }
        if (keyCode == PrototypeWorldHandler.PrototypeKeyMap.DPAD_CENTER || keyCode == PrototypeWorldHandler.PrototypeKeyMap.ENTER) {
            if (onOkPressed()) {
                return true
            }
        }
        if (keyCode == PrototypeWorldHandler.PrototypeKeyMap.DPAD_DOWN) {
            if (onDownPressed()) {
                return true
            }
        }
        if (keyCode == PrototypeWorldHandler.PrototypeKeyMap.DPAD_UP) {
            if (onUpPressed()) {
                return true
            }
        }
        if (keyCode == PrototypeWorldHandler.PrototypeKeyMap.DPAD_LEFT) {
            if (onLeftPressed()) {
                return true
            }
        }
        if (keyCode == PrototypeWorldHandler.PrototypeKeyMap.DPAD_RIGHT) {
            if (onRightPressed()) {
                return true
            }
        }
        // CHANNEL_DOWN and CHANNEL_UP both default to 0, so key code 0 reaches
        // onChannelDownPressed and, if that returns false, onChannelUpPressed.
        if (keyCode == PrototypeWorldHandler.PrototypeKeyMap.CHANNEL_DOWN) {
            if (onChannelDownPressed()) {
                return true
            }
        }
        if (keyCode == PrototypeWorldHandler.PrototypeKeyMap.CHANNEL_UP) {
            if (onChannelUpPressed()) {
                return true
            }
        }
        if (keyCode == PrototypeWorldHandler.PrototypeKeyMap.VOLUME_DOWN) {
            if (onVolumeDownPressed()) {
                return true
            }
        }
        if (keyCode == PrototypeWorldHandler.PrototypeKeyMap.VOLUME_UP) {
            if (onVolumeUpPressed()) {
                return true
            }
        }
        if (keyCode == PrototypeWorldHandler.PrototypeKeyMap.BACK) {
            if (onBackPressed()) {
                return true
            }
        }
        return onKeyPressed(keyCode)
    }

    /**
     * Throws if scene is already null, so it can run only once per assigned scene.
     */
    open fun dispose() {
        scene!!.dispose()
        scene = null
    }
}
