/*
 * Base class for a displayable unit that holds a view of type T and a listener of type K. It
 * reports its own show, hide and destroy calls to the information bus as events. Subclasses supply
 * createView and key handling.
 */
package world

import data_observer.ObservableData
import listeners.AsyncDataReceiver
import utils.information_bus.InformationBus
import utils.information_bus.events.DestroySceneEvent
import utils.information_bus.events.HideSceneEvent
import utils.information_bus.events.ShowSceneEvent

abstract class Scene<T, K : SceneListener>(val id: Int, val name: String, sceneListener : K) : LifecycleListener {
    var instanceId = 0
    var sceneListener: K = sceneListener
        protected set
    open var view: T? = null
        protected set
    /**
     * Stays -1 until the first show call records the type passed in.
     */
    var layerType = -1
        private set

    open fun createView(){}

    fun show(type: Int) {
        // The view is built lazily and reused on repeated show calls; after onDestroy clears it,
        // the next show builds it again.
        if (view == null) {
            createView()
        }
        this.layerType = type

        InformationBus.submitEvent(ShowSceneEvent(this))
    }

    fun hide() {
        InformationBus.submitEvent(HideSceneEvent(this))
    }

    fun destroy() {
        InformationBus.submitEvent(DestroySceneEvent(this))
        // Runs after the DestroySceneEvent is submitted, and sets view to null.
        onDestroy()
    }

    open fun refresh(data: Any?) {}

    abstract fun dispatchKeyEvent(keyCode : Int, event: Any?): Boolean

    override fun onCreate() {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onDestroy() {
        view = null
    }

    interface SceneObservableDataListener<T : ObservableData<*>> : SceneListener {
        fun requestObservableData(dataType: Int, callback: AsyncDataReceiver<T>?)
    }
}
