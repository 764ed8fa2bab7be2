package world

import api.HandlerAPI

import talrolix.LogModule

import data_type.GList
import data_type.GMap

/*
 *  WorldHandler
 *  - The bridge that make the application workable as a whole.
 *  <p>
 *      "Nobody created the world for us. We have to create the world for us."
 *      We use WorldHandler to create our world in our application.
 *  </p>
 *  <p>
 *      The main job of WordHandler is to manage all activations to the SceneManagers.
 *      SceneManagers, Actions, and SceneData are main parameters to manipulate the world.
 *      All transitions happen here, all commands are executed here.
 *  </p>
 * */

abstract class WorldHandler : HandlerAPI {

    /**
     * Registry of live scene managers, keyed by manager id, each holding that id's instances in
     * the order they were registered; findSceneManager with instance id -1 picks the last one, and
     * unregisterManager drops a key once its list empties, so the id counts as absent again for
     * checkForNewManager.
     */
    protected var managers: GMap<Int, GList<SceneManager>> = GMap()
    /**
     * Ids allowed to have several instances at once; a SHOW on one of these ids can create another
     * instance instead of reusing the registered one.
     */
    protected var managersWithMultipleInstances: GList<Int> = GList()
    var isUserInteractionEnabled: Boolean = true
    /**
     * Stays null until setup runs; every method below that uses it with !! throws
     * NullPointerException if called before setup.
     */
    internal var stateTracker: WorldStateTracker? = null
    /**
     * Single counter shared by all ids, so instance ids never repeat within this handler:
     * registering id 5, then id 7, then id 5 again gives instance ids 0, 1 and 2. Neither dispose
     * nor unregistering resets it.
     */
    private var uniqueId = 0

    object LayerType {
        //  For dispatching inputs (and perhaps drawing tasks) to correct SceneManagers.
        const val REGULAR = 0
        /**
         * The numeric values do not set dispatch priority; dispatchKeyEvent visits GLOBAL, then
         * NOTIFICATION, then OVERLAY, then REGULAR.
         */
        const val OVERLAY = 1
        const val GLOBAL = 2
        const val NOTIFICATION = 3
    }

    companion object {
        val mLog = LogModule("WorldHandler", 2)
    }

    override fun setup() {
        // The tracker is built with this handler and set up here, so setup must run before any
        // action, key event or getter.
        stateTracker = WorldStateTracker(this)
        stateTracker!!.setup()
    }

    /**
     * Factory called only when checkForNewManager says a new instance is needed; the result is
     * registered before it receives its first action.
     */
    abstract fun getNewSceneManager(sceneManagerId: Int): SceneManager

    protected fun allowManagerMultipleInstance(managerId: Int) {
        // The check keeps the list free of duplicates when the same id is allowed more than once.
        if (!managersWithMultipleInstances.contains(managerId)) {
            managersWithMultipleInstances.add(managerId)
        }
    }

    //  Not just has the managerId been used, but also the instanceId be used here
    protected open fun checkForNewManager(sceneManagerId: Int, sceneManagerInstanceId: Int, action: Int): Boolean {
        // For a multi-instance id a SHOW returns inside this loop, so the single-instance check
        // below is never reached: instance id -1 always makes a new instance, and a given instance
        // id reuses a matching hidden manager but otherwise makes a new one.
        if (action == SceneManager.Action.SHOW) {
            for (managerId in managersWithMultipleInstances.value) {
                if (sceneManagerId == managerId) {
                    if (sceneManagerInstanceId == -1) {
                        return true
                    }
                    else {
                        for (manager in stateTracker!!.hiddens.value) {
                            if (manager.id == sceneManagerId && manager.instanceId == sceneManagerInstanceId) {
                                return false
                            }
                        }
                        return true
                    }
                }
            }
        }

        // Any other action makes a new manager only if the id has no registered instances; HIDE
        // and DESTROY never create one, so they act only on what exists, or on nothing.
        if (action != SceneManager.Action.DESTROY && action != SceneManager.Action.HIDE) {
            return !managers.contains(sceneManagerId)
        }

        return false
    }

    open fun triggerAction(sceneManagerId: Int, action: Int) {
        // Instance id -1 selects the most recently registered instance, and a false override flag
        // means the manager gets triggerAction without data.
        triggerActionWithDataOverride(sceneManagerId, -1, action, null, false)
    }

    open fun triggerActionWithData(sceneManagerId: Int, action: Int, data: SceneData?) {
        // A true override flag forwards the data even when it is null, so the manager is called
        // through triggerActionWithData either way.
        triggerActionWithDataOverride(sceneManagerId, -1, action, data, true)
    }

    open fun triggerActionWithInstanceId(sceneManagerId: Int, sceneManagerInstanceId: Int, action: Int) {
        triggerActionWithDataOverride(sceneManagerId, sceneManagerInstanceId, action, null, false)
    }

    open fun triggerActionWithInstanceIdAndData(sceneManagerId: Int, sceneManagerInstanceId: Int, action: Int, data: SceneData?) {
        triggerActionWithDataOverride(sceneManagerId, sceneManagerInstanceId, action, data, true)
    }

    open fun triggerActionWithDataOverride(sceneManagerId: Int, sceneManagerInstanceId: Int, action: Int, data: SceneData?, isDataOverride: Boolean) {
        mLog.d("Trigger action: [" + sceneManagerId + '/' + sceneManagerInstanceId + "]"
                + ", action = " + action +
                ", data = " + data +
                ", override data = " + isDataOverride)
        val isNewManager = checkForNewManager(sceneManagerId, sceneManagerInstanceId, action)
        mLog.d("Trigger action: new manager = " + isNewManager)
        if (isNewManager) {
            val newManager = getNewSceneManager(sceneManagerId)
            // Registering first gives the new manager its instance id before the manager and the
            // tracker handle the action.
            registerManager(newManager)
            handleTriggerAction(newManager, action, data, isDataOverride)
        }
        else {
            // This can be null when the id or instance is not registered; handleTriggerAction then
            // does nothing.
            val existingManager = findSceneManager(sceneManagerId, sceneManagerInstanceId)
            handleTriggerAction(existingManager, action, data, isDataOverride)
            //  Destroy action
            if (action == SceneManager.Action.DESTROY) {
                // Unregistering only after handleTriggerAction lets the manager and the tracker
                // process DESTROY while the manager is still in the registry.
                unregisterManager(existingManager)
            }
        }
    }

    protected fun handleTriggerAction(manager: SceneManager?, action: Int, data: SceneData?, isDataOverride: Boolean) {
        //  Needs to trigger actions for WorldStateTracker.handleTriggerAction next
        if (manager != null) {
            if (isDataOverride) {
                // The manager handles the action before the tracker updates its visible, hidden
                // and history state for it.
                manager.triggerActionWithData(action, data)
            }
            else {
                manager.triggerAction(action)
            }
            stateTracker!!.handleTriggerAction(manager, action)
        }
    }

    fun registerManager(manager: SceneManager) {

        var itemsList: GList<SceneManager>? = managers.get(manager.id)
        // First instance of this id: a fresh list is created and stored under the id.
        if (itemsList == null) {
            itemsList = GList()
            manager.instanceId = uniqueId++
            itemsList.add(manager)
            managers.remove(manager.id)
            managers.add(manager.id, itemsList)
        }
        else {
            // Registering an object that is already listed keeps its instance id and adds nothing.
            if (!itemsList.contains(manager)) {
                manager.instanceId = uniqueId++
                itemsList.add(manager)
            }
        }
        mLog.d("Register new manager: [" + manager.id + "/" + manager.instanceId + "]")
        printManagers()
    }

    protected fun unregisterManager(manager: SceneManager?){
        if (manager != null) {
            mLog.d("Unregister new manager: "
                    + "manager = [" + manager.id + "/" + manager.instanceId + "]")
            // Removes only this exact object; other instances of the same id stay registered.
            val itemsList = managers.get(manager.id)
            if (itemsList != null) {
                if (itemsList.contains(manager)) {
                    itemsList.remove(manager)
                }
                // An emptied list is dropped so that later actions treat the id as having no
                // instances.
                if (itemsList.size() == 0) {
                    managers.remove(manager.id)
                }
            }
            else {
                // Reached when the id has no list; the method still prints the registry and
                // returns without throwing.
                mLog.e("Failed to unregister non-existing manager. Maybe you called destroy twice?")
            }
        }
        printManagers()
    }

    protected fun findSceneManager(sceneManagerId: Int, sceneManagerInstanceId: Int): SceneManager? {

        val itemsList = managers.get(sceneManagerId)
        // A missing id and an empty list both give null.
        if (itemsList == null || itemsList.size() == 0) {
            return null
        }

        if (sceneManagerInstanceId == -1) {
            return itemsList.get(itemsList.size() - 1)
        }
        else {
            // With a given instance id the search is exact; if no instance has it, null is
            // returned, even when other instances of the id exist.
            for (manager in itemsList.value) {
                if (manager.instanceId == sceneManagerInstanceId) {
                    return manager
                }
            }
            return null
        }
    }

    fun dispatchKeyEvent(keyCode: Int, event: Any?): Boolean {
        //  Dispatching hierarchy among layers:
        //  1. GLOBAL
        //  2. NOTIFICATION
        //  3. OVERLAY
        //  4. REGULAR
        //  Within a layer, managers are traversed from the last one to the first one.

        var layersTraverseList = stateTracker!!.getVisiblesByLayerType(LayerType.GLOBAL)
        // The first scene that returns true consumes the key and stops all further dispatch; scene
        // is dereferenced with !!, so each visible manager must have a scene.
        for (manager in layersTraverseList.value.reversed()) {
            if (manager.scene!!.dispatchKeyEvent(keyCode, event)) {
                return true
            }
        }

        layersTraverseList = stateTracker!!.getVisiblesByLayerType(LayerType.NOTIFICATION)
        for (manager in layersTraverseList.value.reversed()) {
            if (manager.scene!!.dispatchKeyEvent(keyCode, event)) {
                return true
            }
        }
        layersTraverseList = stateTracker!!.getVisiblesByLayerType(LayerType.OVERLAY)
        for (manager in layersTraverseList.value.reversed()) {
            if (manager.scene!!.dispatchKeyEvent(keyCode, event)) {
                return true
            }
        }
        layersTraverseList = stateTracker!!.getVisiblesByLayerType(LayerType.REGULAR)
        for (manager in layersTraverseList.value.reversed()) {
            if (manager.scene!!.dispatchKeyEvent(keyCode, event)) {
                return true
            }
        }

        // False means no visible scene in any layer consumed the key.
        return false
    }

    override fun dispose() {
        // The tracker is disposed before the managers, then each registered instance of each id is
        // disposed and the registry is cleared; the allowed multi-instance ids and the instance
        // counter are kept.
        stateTracker!!.dispose()
        val tempManagers: GMap<Int, GList<SceneManager>> = GMap()
        tempManagers.putAll(managers)
        for (id in tempManagers.keys.value) {
            for (manager in tempManagers.get(id)!!.value) {
                manager.dispose()
            }
        }
        tempManagers.clear()
        managers.clear()
    }

    private fun printManagers() {

        val tempManagers: GMap<Int, GList<SceneManager>> = GMap()
        tempManagers.putAll(managers)
        for (key in tempManagers.keys.value) {
            for (manager in tempManagers.get(key)!!.value) {
                // Each line shows one instance together with how many instances its id has, so an
                // id with three instances logs three lines, each with count 3.
                mLog.d("Registered managers: [" + manager.id + "/" + manager.instanceId + "], "
                        + "instance count = " + tempManagers.get(key)!!.size())
            }
        }
    }

    //  Getters-setters for WorldStateTracker
    fun getActive(): SceneManager? {
        // Like every getter below, this reads from the tracker and needs setup to have run.
        return stateTracker!!.active
    }

    fun getActive(type: Int): SceneManager? {
        return stateTracker!!.getActive(type)
    }

    fun getActiveWithIncludedFlag(type: Int, isIncluded: Boolean): SceneManager? {
        return stateTracker!!.getActiveWithIncludedFlag(type, isIncluded)
    }

    fun isVisibleByInstanceId(id: Int, instanceId: Int): Boolean {
        return stateTracker!!.isVisibleByInstanceId(id, instanceId)
    }

    fun isVisible(id: Int): Boolean {
        return stateTracker!!.isVisible(id)
    }

    fun getVisiblesByLayerType(layerType: Int): GList<SceneManager> {
        return stateTracker!!.getVisiblesByLayerType(layerType)
    }
    fun getVisibles(): GMap<Int, GList<SceneManager>> {
        // Returns the tracker's own map rather than a snapshot taken here.
        return stateTracker!!.visibles
    }

    //  HIDDENs
    fun isHidden(id: Int): Boolean {
        return stateTracker!!.isHidden(id)
    }

    fun isHiddenByInstanceId(id: Int, instanceId: Int): Boolean {
        return stateTracker!!.isHiddenByInstanceId(id, instanceId)
    }

    fun getPreviousHidden(): SceneManager? {
        return stateTracker!!.getPreviousHidden()
    }

    fun getHiddens(): GList<SceneManager> {
        return stateTracker!!.hiddens
    }

    //  HISTORY
    fun getHistory(): GList<SceneManager> {
        return stateTracker!!.history
    }


    //  Operations delegated to WorldStateTracker
    open fun returnTo(id: Int, isShow: Boolean, returnToInstance: Boolean) {
        // The operations below change state only through the tracker; this class adds no
        // bookkeeping around them.
        stateTracker!!.returnTo(id, isShow, returnToInstance)
    }

    open fun revertHistory(steps: Int, isShow: Boolean, returnToInstance: Boolean) {
        stateTracker!!.revertHistory(steps, isShow, returnToInstance)
    }
    open fun replace(currentManagerId: Int, targetManagerId: Int) {
        stateTracker!!.replace(currentManagerId, targetManagerId)
    }

    open fun destroyOtherExisting(skipManagerId: Int) {
        stateTracker!!.destroyOtherExisting(skipManagerId)
    }
    open fun destroyOtherExistingList(skipManagerIdList: GList<Int>) {
        stateTracker!!.destroyOtherExistingList(skipManagerIdList)
    }

    open fun destroyExisting() {
        stateTracker!!.destroyExisting()
    }

    open fun destroyNotifications() {
        stateTracker!!.destroyNotifications()
    }

    open fun destroySpecific(sceneManagerId: Int, sceneManagerInstanceId: Int) {
        // Instance ids here are the ones assigned by registerManager from the shared counter.
        stateTracker!!.destroySpecific(sceneManagerId, sceneManagerInstanceId)
    }

}
