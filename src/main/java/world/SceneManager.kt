/*
 * Shows and hides one scene in response to integer action codes. A show action registers a data
 * callback and raises a loading event, either at once or after a tolerance delay. It also starts a
 * timeout that cancels the callback, creates the scene if needed and hands the callback to
 * collectData. Once data is collected, the scene is shown on the layer that matches the action.
 * Pending callbacks share one list that is added to at index 0, and each callback removes itself
 * when it is collected or canceled. Lifecycle calls are logged and forwarded to the scene, which
 * must already be set.
 */
package world

import talrolix.LogModule

import data_type.GList

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import utils.information_bus.InformationBus
import utils.information_bus.events.HideSceneLoadingEvent
import utils.information_bus.events.ShowSceneLoadingEvent

import world.WorldHandler.LayerType

abstract class SceneManager(val id: Int) : LifecycleListener {
    var instanceId = 0

    //////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////// Parameters ////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////

    object Action {
        const val SHOW = 1
        const val SHOW_OVERLAY = 2
        const val SHOW_NOTIFICATION = 3
        const val SHOW_GLOBAL = 4
        const val HIDE = 5
        const val DESTROY = 6
    }

    var scene: Scene<*, *>? = null
        set(value) {
            field = value
            field?.onCreate()
            field?.instanceId = instanceId
        }

    protected abstract fun createScene()

    var layerType: Int? = null
        protected set

    var data: SceneData? = null
        protected set

    init {
        // Runs when the object is built, so the log shows instanceId as 0.
        onCreate()
    }

    /**
     * Measured in seconds and turned into milliseconds for delay, so 2.5f waits 2500 ms.
     */
    private var timeout = 10f

    //With a loading tolerance above 0, loading is shown only if
    // data is not collected within loadingTolerance seconds
    private var loadingTolerance = 0f
    /**
     * Shared by every pending callback, so when any callback collects its data, a delayed loading
     * event from another show action is skipped too.
     */
    private var isLoadingDone = false

    private val callbacks = GList<IDataCallback>()

    //////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////// Functions /////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////

    open fun triggerActionWithData(action: Int, data: SceneData?) {
        this.data = data
        triggerAction(action)
    }

    open fun triggerAction(action: Int) {
        // The four show actions differ only in the layer chosen in onDataCollected.
        if (action == Action.SHOW || action == Action.SHOW_GLOBAL || action == Action.SHOW_OVERLAY || action == Action.SHOW_NOTIFICATION) {
            val dataCallback: IDataCallback = object : IDataCallback {
                var isCanceled: Boolean = false
                override fun onDataCollected() {
                    // Set before the cancel check, so a canceled callback still counts as done and
                    // still hides the loading indicator.
                    isLoadingDone = true
                    InformationBus.submitEvent(HideSceneLoadingEvent())
                    if (!isCanceled) {
                        if (action == Action.SHOW) {
                            layerType = LayerType.REGULAR
                            scene!!.show(LayerType.REGULAR)
                        } else if (action == Action.SHOW_GLOBAL) {
                            layerType = LayerType.GLOBAL
                            scene!!.show(LayerType.GLOBAL)
                        } else if (action == Action.SHOW_OVERLAY) {
                            layerType = LayerType.OVERLAY
                            scene!!.show(LayerType.OVERLAY)
                        } else if (action == Action.SHOW_NOTIFICATION) {
                            layerType = LayerType.NOTIFICATION
                            scene!!.show(LayerType.NOTIFICATION)
                        }
                    }
                    // Removing the callback tells the timeout coroutine that nothing is left to
                    // cancel.
                    callbacks.remove(this)
                }

                override fun onDataCanceled() {
                    isCanceled = true
                    InformationBus.submitEvent(HideSceneLoadingEvent())
                    callbacks.remove(this)
                }
            }
            callbacks.addOnIndex(0, dataCallback)
            // With a tolerance of 0.5f the coroutine waits 500 ms and shows loading only if
            // isLoadingDone is still false.
            if (loadingTolerance != 0f) {
                isLoadingDone = false
                GlobalScope.launch {
                    delay((loadingTolerance * 1000).toLong())
                    if (!isLoadingDone) {
                        InformationBus.submitEvent(ShowSceneLoadingEvent())
                    }
                }
            } else {
                InformationBus.submitEvent(ShowSceneLoadingEvent())
            }
            // Cancel the data collection if it is not done within timeout seconds
            GlobalScope.launch {
                delay((timeout * 1000).toLong())
                // Cancels only if the callback has neither completed nor been canceled by then.
                if (callbacks.contains(dataCallback)) {
                    cancelDataCollection(dataCallback)
                }
            }
            // onDataCollected dereferences scene with !!, so scene must be non-null before
            // collection can finish.
            if (scene == null) createScene()
            collectData(dataCallback)
        }
        if (action == Action.HIDE) {
            if (callbacks.size() > 0) {
                // Only the callback at index 0 is canceled; any others stay pending until their
                // own timeout.
                cancelDataCollection(callbacks.value[0])
            }
            // Throws if no scene has been set.
            scene!!.hide()
        }
        if (action == Action.DESTROY) {
            if (callbacks.size() > 0) {
                cancelDataCollection(callbacks.value[0])
            }
        }
    }

    /**
     * By default data counts as collected synchronously, so the scene is shown before
     * triggerAction returns; overrides may finish later or call cancel.
     */
    protected open fun collectData(callback: IDataCallback) {
        callback.onDataCollected()
    }

    /**
     * Goes through the callback's onDataCanceled, which hides loading and drops the callback from
     * the list.
     */
    protected open fun cancelDataCollection(callback: IDataCallback) {
        callback.onDataCanceled()
    }

    protected fun setTimeout(timeoutInSeconds: Float) {
        timeout = timeoutInSeconds
    }

    protected fun setLoadingTolerance(loadingTolerance: Float) {
        this.loadingTolerance = loadingTolerance
    }

    interface IDataCallback {
        fun onDataCollected()
        fun onDataCanceled()
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////// Life Cycle //////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////

    override fun onCreate() {
        mLog.d("world.world.Scene Manager $id $instanceId -> onCreate")
    }

    override fun onResume() {
        mLog.d("world.world.Scene Manager $id $instanceId -> onResume")
        // Like onPause and onDestroy, this throws if no scene has been set.
        scene!!.onResume()
    }

    override fun onPause() {
        mLog.d("world.world.Scene Manager $id $instanceId -> onPause")
        scene!!.onPause()
    }

    override fun onDestroy() {
        mLog.d("world.world.Scene Manager $id $instanceId -> onDestroy")
        scene!!.destroy()
    }

    override fun toString(): String {
        return "[$id/$instanceId]"
    }

    open fun dispose() {}

    /**
     * By default no shared data is offered for any id.
     */
    open fun getSharedData(sharedDataId: String?): SceneData? {
        return null
    }

    companion object {
        val mLog = LogModule("", 2)
    }
}
