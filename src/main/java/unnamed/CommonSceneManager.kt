/*
 * Base for scene managers that ties a scene's lifetime to a shared event listener and, when screen
 * flow is secured, to back and timeout navigation toward the previous scene stored in its data.
 * triggerAction runs the base action, then rejects a SHOW without data, registers
 * genericEventListener with InformationBus on any show action and unregisters it on DESTROY;
 * dispose also unregisters it. Subclasses call registerGenericEventListener to choose event types
 * and override onEventReceived to handle them. Back and timeout both read data!!.previousSceneId
 * and previousSceneInstance, so a secured manager needs data set before either runs.
 */
package unnamed

import utils.information_bus.Event
import utils.information_bus.EventListener
import utils.information_bus.InformationBus
import utils.information_bus.events.PlatformNotificationRequestEvent
import utils.information_bus.events.PlatformRunOnUiRequestEvent

import world.SceneListener
import world.SceneManager

abstract class CommonSceneManager(id: Int) : SceneManager(id), SceneListener {

    /**
     * Created by registerGenericEventListener; a listener created after a show action is not
     * registered with the bus until the next show action.
     */
    var genericEventListener: GenericManagerEventListener? = null
        protected set
    /**
     * When true, showing requires scene data and back or timeout return to the previous scene;
     * when false, onBackPressed returns false and onTimeOut does nothing.
     */
    var isScreenFlowSecured = true
        protected set

    override fun triggerAction(action: Int) {
        super.triggerAction(action)

        // Runs after super.triggerAction, so the base action has already been applied when this
        // throws; a manager listed in getHiddens is exempt.
        if (isScreenFlowSecured && action == Action.SHOW && data == null &&
            !CommonApplication.worldHandler.getHiddens().contains(this)
        ) {
            throw IllegalStateException("You can't show scene without passing scene data object")
        }

        if ((action == Action.SHOW || action == Action.SHOW_OVERLAY || action == Action.SHOW_NOTIFICATION ||
                    action == Action.SHOW_GLOBAL) && genericEventListener != null
        ) {
            InformationBus.registerEventListener(genericEventListener!!)
        }

        if (action == Action.DESTROY && genericEventListener != null) {
            InformationBus.unregisterEventListener(genericEventListener!!)
        }
    }

    override fun cancelDataCollection(callback: IDataCallback) {
        super.cancelDataCollection(callback)

        // This instance is destroyed before the error and the return to the previous scene;
        // scene!! below requires scene to be set.
        CommonApplication.worldHandler.triggerActionWithInstanceId(id, instanceId, Action.DESTROY)

        showError("world.Scene loading ${scene!!.name} timed out.")
        onTimeOut()
    }

    protected open fun showError(message: String) {
        InformationBus.submitEvent(PlatformNotificationRequestEvent(0, message))
    }

    override fun onSceneInitialized() {
    }

    override fun onBackPressed(): Boolean {
        return if (isScreenFlowSecured) {
            // Destroys by manager id, then shows the previous instance; returning true tells the
            // caller the press was handled.
            CommonApplication.worldHandler.triggerAction(id, Action.DESTROY)
            CommonApplication.worldHandler.triggerActionWithInstanceId(
                data!!.previousSceneId,
                data!!.previousSceneInstance,
                Action.SHOW
            )
            true
        } else {
            false
        }
    }

    protected open fun onTimeOut() {
        if (isScreenFlowSecured) {
            // Navigation is posted as a UI request event, and data is read only when that block
            // runs.
            InformationBus.submitEvent(PlatformRunOnUiRequestEvent {
                CommonApplication.worldHandler.triggerActionWithInstanceId(
                    data!!.previousSceneId,
                    data!!.previousSceneInstance,
                    Action.SHOW
                )
            })
        }
    }

    protected open fun registerGenericEventListener(vararg events: Int) {
        // The first call creates the listener; later calls add types to the same listener.
        if (genericEventListener != null) {
            for (event in events) {
                genericEventListener!!.addType(event)
            }
        } else {
            genericEventListener = GenericManagerEventListener(*events)
        }
    }

    protected open fun onEventReceived(event: Event?) {}

    override fun dispose() {
        super.dispose()
        if (genericEventListener != null) {
            InformationBus.unregisterEventListener(genericEventListener!!)
        }
    }

    /**
     * Declared inner so callback can reach the enclosing manager's onEventReceived.
     */
    inner class GenericManagerEventListener(vararg events: Int) : EventListener() {

        init {
            for (event in events) {
                addType(event)
            }
        }

        override fun callback(event: Event?) {
            onEventReceived(event)
        }
    }
}
