/*
 * Tracks which scene managers are visible, hidden or recorded in a navigation history, and calls
 * their lifecycle methods as show, hide and destroy actions arrive. Visible managers are kept in
 * one list per layer type; the last entry of a list is its top, and the active manager is the top
 * of the first non-empty layer in the order global, notification, overlay, regular.
 * handleTriggerAction is the only place that moves managers between the lists and calls onPause,
 * onResume and onDestroy. returnTo, revertHistory, replace and the destroy helpers issue their
 * changes through worldHandler's trigger calls, and replace also edits the lists directly. setup
 * must run before any layer lookup, because those lookups use !! on the per-layer lists.
 */
package world

import talrolix.LogModule
import data_type.GList
import data_type.GMap

import world.SceneManager.Action
import world.WorldHandler.LayerType

internal open class WorldStateTracker(private val worldHandler: WorldHandler) {
    /**
     * Maps each layer type to its visible managers in show order, so the last element is the top
     * of that layer; it stays empty until setup adds the four layer lists.
     */
    val visibles = GMap<Int, GList<SceneManager>>()
    /**
     * Managers in the order they were hidden; getPreviousHidden returns the last one.
     */
    val hiddens = GList<SceneManager>()
    /**
     * Only regular and overlay managers are recorded here, at most once each, with the most
     * recently shown last (see addToVisible).
     */
    val history = GList<SceneManager>()
    /**
     * Recreates the four empty layer lists; calling it again drops all visible managers but leaves
     * hiddens and history untouched.
     */
    fun setup() {
        visibles.clear()
        visibles.add(LayerType.REGULAR, GList())
        visibles.add(LayerType.OVERLAY, GList())
        visibles.add(LayerType.NOTIFICATION, GList())
        visibles.add(LayerType.GLOBAL, GList())
    }

    /**
     * Applies one action to one manager instance, identified by id plus instanceId, and fires the
     * lifecycle calls in an order that always computes the active manager at the moment each call
     * needs it.
     */
    internal fun handleTriggerAction(manager: SceneManager, action: Int) {
        mLog.d("Handle trigger action: action = $action manager = $manager")
        // Actions 1-4 add to a visible layer, 5 moves to hidden, 6 removes
        if (action == Action.SHOW ||
            action == Action.SHOW_OVERLAY ||
            action == Action.SHOW_GLOBAL ||
            action == Action.SHOW_NOTIFICATION
        ) {
            // The -1 sentinel can only survive if none of the branches below matches, which the
            // enclosing condition rules out; addToVisible rejects it anyway.
            var layerType = -1
            if (action == Action.SHOW) {
                layerType = LayerType.REGULAR
            } else if (action == Action.SHOW_OVERLAY) {
                layerType = LayerType.OVERLAY
            } else if (action == Action.SHOW_GLOBAL) {
                layerType = LayerType.GLOBAL
            } else if (action == Action.SHOW_NOTIFICATION) {
                layerType = LayerType.NOTIFICATION
            }
            // Showing an instance that is already visible in any layer does nothing: it is not
            // moved to the top and nobody is paused.
            if (!isVisibleByInstanceId(manager.id, manager.instanceId)) {
                // The active manager is read before the new one is added, so the old top gets
                // onPause rather than the newcomer.
                val previousSceneManager = this.active
                if (previousSceneManager != null) {
                    previousSceneManager.onPause()
                }
                addToVisible(layerType, manager)
                // A manager brought back from hiding leaves hiddens and gets onResume; a brand-new
                // manager gets no onResume here.
                if (isHiddenByInstanceId(manager.id, manager.instanceId)) {
                    removeFromHidden(manager)
                    manager.onResume()
                }
            }
        } else if (action == Action.HIDE) {
            // Only a visible instance can be hidden. After removal the active manager is
            // recomputed, so the manager that is now on top gets onResume.
            if (isVisibleByInstanceId(manager.id, manager.instanceId)) {
                addToHidden(manager)
                removeFromVisible(manager)
                manager.onPause()
                val previousVisible = this.active
                if (previousVisible != null) {
                    previousVisible.onResume()
                }
            }
        } else if (action == Action.DESTROY) {
            // Destroy applies to visible and hidden instances alike; disposeManager empties it
            // from every list first, so the later active lookup cannot return it. The current top
            // is resumed even when it did not change, for example when the destroyed manager was
            // hidden.
            if (isVisibleByInstanceId(
                    manager.id,
                    manager.instanceId
                ) || isHiddenByInstanceId(manager.id, manager.instanceId)
            ) {
                disposeManager(manager)
                manager.onDestroy()
                val newActive = this.active
                if (newActive != null) {
                    newActive.onResume()
                }
            }
        }
        mLog.d("Handle trigger action: DONE!")
    }

    /**
     * Returns the last element of the first non-empty layer in the order below. Example: global
     * and notification empty, overlay [C], regular [A, B] gives C, and B is skipped because a
     * result was already found.
     */
    val active: SceneManager?
        get() {
            var activeSceneManager: SceneManager? = null
            // Layers in the order they are searched for the active manager
            val layersInOrder = GList<Int>()

            layersInOrder.add(LayerType.GLOBAL)
            layersInOrder.add(LayerType.NOTIFICATION)
            layersInOrder.add(LayerType.OVERLAY)
            layersInOrder.add(LayerType.REGULAR)
            layersInOrder.value.forEach { layerType ->
                val layer = getVisiblesByLayerType(layerType)
                if (layer.size() > 0) {
                    // tempIndex tracks the position so that only the final element of the layer is
                    // taken.
                    var tempIndex = 0
                    layer.value.forEach { active ->
                        if (tempIndex == layer.size() - 1) {
                            // Keeps the result from the highest-priority layer; lower layers
                            // cannot overwrite it.
                            if (activeSceneManager == null) {
                                activeSceneManager = active
                            }
                        }
                        tempIndex++
                    }
                }
            }
            if (activeSceneManager != null) {
                mLog.d("getActive: activeSceneManager = [" + activeSceneManager!!.id + "/" + activeSceneManager!!.instanceId + "]")
            } else {
                mLog.d("getActive: activeSceneManager = none")
            }
            return activeSceneManager
        }

    /**
     * Top of a single layer, or null when that layer is empty. Any type other than regular,
     * overlay or global is treated as notification.
     */
    fun getActive(type: Int): SceneManager? {
        val managers: GList<SceneManager>
        if (type == LayerType.REGULAR) {
            managers = getVisiblesByLayerType(LayerType.REGULAR)
        } else if (type == LayerType.OVERLAY) {
            managers = getVisiblesByLayerType(LayerType.OVERLAY)
        } else if (type == LayerType.GLOBAL) {
            managers = getVisiblesByLayerType(LayerType.GLOBAL)
        } else {
            managers = getVisiblesByLayerType(LayerType.NOTIFICATION)
        }
        return if (managers.size() > 0) managers.get(managers.size() - 1) else null
    }

    /**
     * With isIncluded true it gathers only the layer equal to type; with false it gathers every
     * other layer in the order notification, global, overlay, regular. It then returns the first
     * element, so the oldest entry rather than the top. Example: type REGULAR, isIncluded false,
     * notification empty, global [G1, G2] gives G1. A type that matches no layer with isIncluded
     * true gives null.
     */
    fun getActiveWithIncludedFlag(type: Int, isIncluded: Boolean): SceneManager? {
        val managers = GList<SceneManager>()
        val types = arrayOf(LayerType.NOTIFICATION, LayerType.GLOBAL, LayerType.OVERLAY, LayerType.REGULAR)
        if (isIncluded) {
            for (i in types.indices) {
                if (type == types[i]) {
                    val layer = visibles.get(types[i])
                    managers.addAll(layer!!)
                }
            }
        } else {
            for (i in types.indices) {
                if (type != types[i]) {
                    val layer = visibles.get(types[i])
                    managers.addAll(layer!!)
                }
            }
        }
        return if (managers.size() > 0) managers.get(0) else null
    }

    // ==== VISIBILITY. BEGIN ==== //
    // ---- Query ---- //
    fun isVisibleByInstanceId(id: Int, instanceId: Int): Boolean {
        // True when an entry in any layer matches both id and instanceId.
        visibles.keys.value.forEach { visible ->
            val layer = visibles.get(visible)
            layer!!.value.forEach { sceneManager ->
                if (sceneManager.id == id && sceneManager.instanceId == instanceId) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Matches by id alone, so any instance of that id counts.
     */
    fun isVisible(id: Int): Boolean {
        visibles.keys.value.forEach { visible ->
            val layer = visibles.get(visible)
            layer!!.value.forEach { sceneManager ->
                if (sceneManager.id == id) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Builds one log line listing each non-empty layer as its type followed by [id/instanceId]
     * entries; empty layers are left out entirely.
     */
    private fun dumpVisibleLayers(prefix: String) {
        var prefix = prefix
        prefix += "Visibles: "
        var size = 0
        val layerTypes = GList<Int>()

        layerTypes.add(LayerType.GLOBAL)
        layerTypes.add(LayerType.NOTIFICATION)
        layerTypes.add(LayerType.OVERLAY)
        layerTypes.add(LayerType.REGULAR)
        layerTypes.value.forEach { layerType ->
            var index = 0
            if (visibles.get(layerType) != null) {
                visibles.get(layerType)!!.value.forEach { sceneManager ->
                    size += visibles.get(layerType)!!.size()
                    if (index == 0) {
                        // The layer label is written only before that layer's first entry.
                        prefix = "$prefix$layerType: "
                    }
                    prefix =
                        prefix + "[" + sceneManager.id + "/" + sceneManager.instanceId + "]"
                    if (index < visibles.get(layerType)!!.size() - 1) {
                        prefix += ", "
                    }
                    index++
                }
            }
        }
        if (size == 0) {
            prefix += "none"
        }
        mLog.d(prefix)
    }

    /**
     * Logs the history oldest first; an empty history logs just the prefix, without "none".
     */
    private fun dumpHistory(prefix: String) {
        var prefix = prefix
        prefix += "History: "
        var tempIndex = 0
        history.value.forEach { sceneManager ->
            prefix = prefix + "[" + sceneManager.id + "/" + sceneManager.instanceId + "]"
            if (tempIndex < history.size() - 1) {
                prefix += ", "
            }
            tempIndex++
        }
        mLog.d(prefix)
    }

    /**
     * Logs hidden managers in hiding order, or "none" when there are none.
     */
    private fun dumpHiddens(prefix: String) {
        var prefix = prefix
        prefix += "Hiddens: "
        var tempIndex = 0
        hiddens.value.forEach { sceneManager ->
            val builder = StringBuilder()
            builder.append(prefix)
            builder.append("[")
            builder.append(sceneManager!!.id)
            builder.append("/")
            builder.append(sceneManager.instanceId)
            builder.append("]")
            prefix = builder.toString()
            if (tempIndex < hiddens.size() - 1) {
                prefix += ", "
            }
            tempIndex++
        }
        if (hiddens.size() == 0) {
            prefix += "none"
        }
        mLog.d(prefix)
    }

    // ---- Adding ---- //
    private fun addToVisible(layerType: Int, manager: SceneManager) {
        // Rejects the sentinel left by handleTriggerAction when no layer was chosen.
        if (layerType == -1) throw IllegalArgumentException("Layer type value is not possible.")
        mLog.d("Add to visible: " + layerType + ": [" + manager.id + "/" + manager.instanceId + "]")
        visibles.get(layerType)!!.add(manager)
        dumpVisibleLayers("Add to visible: ")
        // Re-showing a manager already in history moves it to the end. Example: history [A, B, C]
        // and B shown again gives [A, C, B].
        if (layerType == LayerType.REGULAR || layerType == LayerType.OVERLAY) {
            if (!history.contains(manager)) {
                history.add(manager)
            } else {
                history.remove(manager)
                history.add(manager)
            }
        }
        dumpHistory("Add to visible: ")
    }

    // ---- Removing ---- //
    private fun removeFromVisible(manager: SceneManager) {
        mLog.d("Remove from visible: [" + manager.id + "/" + manager.instanceId + "]")
        // The manager is removed from every layer that contains it, not only from its own layer
        // type.
        visibles.values.value.forEach { visible ->
            if (visible.contains(manager)) {
                visible.remove(manager)
            }
        }
        dumpVisibleLayers("Remove from visible: ")
    }

    // ---- Getting ---- //
    fun getVisiblesByLayerType(layerType: Int): GList<SceneManager> {
        // Throws if the layer list is absent, which is the case before setup or after dispose.
        return visibles.get(layerType)!!
    }

    // ==== VISIBILITY. END ==== //
    // ==== HIDDEN. BEGIN ==== //
    // ---- Query ---- //
    fun isHidden(id: Int): Boolean {
        // Null entries are skipped here, whereas isHiddenByInstanceId dereferences them with !!.
        hiddens.value.forEach { sceneManager ->
            if (sceneManager != null && sceneManager.id == id) {
                return true
            }
        }
        return false
    }

    fun isHiddenByInstanceId(id: Int, instanceId: Int): Boolean {
        hiddens.value.forEach { sceneManager ->
            if (sceneManager!!.id == id && sceneManager.instanceId == instanceId) {
                return true
            }
        }
        return false
    }

    // ---- Adding ---- //
    private fun addToHidden(manager: SceneManager) {
        mLog.d("Add to hidden: [" + manager.id + "/" + manager.instanceId + "]")
        // Appended without a duplicate check; handleTriggerAction only hides visible instances,
        // and showing removes them from here.
        hiddens.add(manager)
        dumpHiddens("Add to hidden: ")
    }

    // ---- Removing ---- //
    private fun removeFromHidden(manager: SceneManager) {
        mLog.d("Remove from hidden: [" + manager.id + "/" + manager.instanceId + "]")
        hiddens.remove(manager)
        dumpHiddens("Remove from hidden: ")
    }

    // ---- Getting ---- //
    fun getPreviousHidden(): SceneManager? {
        // The most recently hidden manager, or null when none are hidden.
        return if (hiddens.value.isEmpty()) null else hiddens.get(hiddens.size() - 1)
    }

    // ==== HIDDEN. END ==== //
    fun returnTo(id: Int, isShow: Boolean, returnToInstance: Boolean) {
        mLog.d("Return to: id = " + id + ", isShow = " + isShow + ", returnToInstance = " + returnToInstance)
        var isExist = false
        println("######### HISTORY SIZE " + history.size())
        // This first pass only checks that the id exists, so an unknown id never triggers any
        // destroy.
        for (i in history.value.size - 1 downTo 0) {
            println("########## LOOP I IN REVERSE $i")
            val scene = history.get(i)
            if (scene!!.id == id) {
                isExist = true
                break
            }
        }
        if (!isExist) {
            mLog.e("Scene manager" + id + " doesn't exist in history")
            return
        }
        var steps = 0
        for (i in history.value.size - 1 downTo 0) {
            val scene = history.get(i)
            if (scene!!.id == id) {
                break
            }
            steps++
        }
        revertHistory(steps, isShow, returnToInstance)
    }

    /**
     * Destroys the newest steps history entries by id, then optionally re-shows whatever is last
     * in history. steps may equal the history size; anything larger throws.
     */
    fun revertHistory(steps: Int, isShow: Boolean, returnToInstance: Boolean) {
        mLog.d("Revert history: steps = " + steps + ", isShow = " + isShow + ", returnToInstance = " + returnToInstance)
        if (steps > history.size()) {
            throw IllegalArgumentException("Number of steps is bigger then history. Steps: " + steps + " History size: " + history.size())
        }
        // The entries are collected before any destroy, so the indices refer to the history as it
        // was when the call started.
        val managersToRemove = GList<SceneManager?>()
        for (i in 0 until steps) {
            managersToRemove.add(history.get(history.size() - 1 - i))
        }
        managersToRemove.value.forEach { managerToRemove ->
            worldHandler.triggerAction(managerToRemove!!.id, Action.DESTROY)
        }
        if (isShow) {
            // The target is read after the destroys, using its recorded layerType to choose the
            // matching show action.
            val targetManager = history.get(history.size() - 1)
            if (targetManager!!.layerType == LayerType.REGULAR) {
                // returnToInstance selects re-showing this exact instance instead of triggering a
                // show by id alone.
                if (returnToInstance) {
                    worldHandler.triggerActionWithInstanceId(
                        targetManager.id,
                        targetManager.instanceId,
                        Action.SHOW
                    )
                } else {
                    worldHandler.triggerAction(targetManager.id, Action.SHOW)
                }
            } else if (targetManager.layerType == LayerType.OVERLAY) {
                worldHandler.triggerAction(targetManager.id, Action.SHOW_OVERLAY)
            } else if (targetManager.layerType == LayerType.GLOBAL) {
                worldHandler.triggerAction(targetManager.id, Action.SHOW_GLOBAL)
            } else if (targetManager.layerType == LayerType.NOTIFICATION) {
                worldHandler.triggerAction(targetManager.id, Action.SHOW_NOTIFICATION)
            }
        }
        dumpHistory("Revert history: ")
    }

    /**
     * Replace manager in history. Find manager in history which will be replaced and replace it with new manager.
     */
    fun replace(currentManagerId: Int, targetManagerId: Int) {
        // If several history entries share currentManagerId, the loop keeps the last one. Its
        // indices are recorded before the destroy empties it from the lists, and the new manager
        // is inserted at those same indices. Example: history [A, X, C] with X at 1, after destroy
        // [A, C], insert T at 1 gives [A, T, C].
        var currentManager: SceneManager? = null
        history.value.forEach { sceneManager ->
            if (sceneManager.id == currentManagerId) {
                currentManager = sceneManager
            }
        }
        if (currentManager == null) {
            throw IllegalArgumentException("Current manager is not found in history: $currentManagerId")
        }

        // Save positions of the current scene manager
        val currentLayerType = currentManager!!.layerType
        val isHidden = hiddens.contains(currentManager!!)
        // Visibility is checked only in the list of the manager's own layer type.
        val isVisible = visibles.get(currentLayerType!!)!!.contains(currentManager!!)
        var visibleIndex = -1
        var hiddenIndex = -1
        var historyIndex = -1
        if (isVisible) {
            visibleIndex = visibles.get(currentLayerType)!!.value.indexOf(currentManager)
        }
        if (isHidden) {
            hiddenIndex = hiddens.value.indexOf(currentManager)
        }
        historyIndex = history.value.indexOf(currentManager)
        // The destroy targets this exact instance, not every manager with the id.
        worldHandler.triggerActionWithInstanceId(
            currentManager!!.id,
            currentManager!!.instanceId,
            Action.DESTROY
        )
        val targetManager = worldHandler.getNewSceneManager(targetManagerId)
        // The new manager is placed into the lists directly, not through handleTriggerAction, so
        // this class calls none of its lifecycle methods.
        worldHandler.registerManager(targetManager)

        // Put the new manager on the saved positions in all groups
        if (isVisible) {
            visibles.get(currentLayerType)!!.addOnIndex(visibleIndex, targetManager)
        }
        if (isHidden) {
            hiddens.addOnIndex(hiddenIndex, targetManager)
        }
        history.addOnIndex(historyIndex, targetManager)
        dumpHistory("Replace: ")
    }

    /**
     * Single-id form of destroyOtherExistingList.
     */
    fun destroyOtherExisting(skipManagerId: Int) {
        val idList = GList<Int>()
        idList.add(skipManagerId)
        destroyOtherExistingList(idList)
    }

    /**
     * Destroys, by id, every regular, overlay and hidden manager whose id is not in the skip list;
     * the global and notification layers are left alone. All targets are collected first, and only
     * then destroyed.
     */
    fun destroyOtherExistingList(skipManagerIdList: GList<Int>) {
        // Skip for one or more managers to not be destroyed
        skipManagerIdList.value.forEach { item ->
            mLog.d("Destroy other existing: skip id = $item")
        }

        // Find and collect all destroyable managers
        val regular = getVisiblesByLayerType(LayerType.REGULAR)
        val overlay = getVisiblesByLayerType(LayerType.OVERLAY)
        val hidden = hiddens
        val managersToDestroy = GList<SceneManager?>()
        regular.value.forEach { manager ->
            if (!skipManagerIdList.contains(manager.id)) {
                managersToDestroy.add(manager)
            }
        }
        overlay.value.forEach { manager ->
            if (!skipManagerIdList.contains(manager.id)) {
                managersToDestroy.add(manager)
            }
        }
        hidden.value.forEach { manager ->
            if (!skipManagerIdList.contains(manager.id)) {
                managersToDestroy.add(manager)
            }
        }

        // Destroy collected managers
        managersToDestroy.value.forEach { managerToDestroy ->
            worldHandler.triggerAction(managerToDestroy!!.id, Action.DESTROY)
        }
    }

    /**
     * Same as destroyOtherExistingList with nothing skipped: regular, overlay and hidden managers
     * are destroyed, while global and notification stay.
     */
    fun destroyExisting() {
        mLog.d("Destroy existing")

        // Find and collect all destroyable managers
        val regular = getVisiblesByLayerType(LayerType.REGULAR)
        val overlay = getVisiblesByLayerType(LayerType.OVERLAY)
        val hidden = hiddens
        val managersToDestroy = GList<SceneManager>()
        regular.value.forEach { manager ->
            managersToDestroy.add(manager)
        }
        overlay.value.forEach { manager ->
            managersToDestroy.add(manager)
        }
        hidden.value.forEach { manager ->
            managersToDestroy.add(manager)
        }

        // Destroy collected managers
        managersToDestroy.value.forEach { managerToDestroy ->
            worldHandler.triggerAction(managerToDestroy.id, Action.DESTROY)
        }
    }

    /**
     * Destroys, by id, only the managers in the notification layer.
     */
    fun destroyNotifications() {
        mLog.d("Destroy notifications")

        // Find and collect all destroyable managers
        val notification = getVisiblesByLayerType(LayerType.NOTIFICATION)

        // Destroy collected managers
        for (managerToDestroy in notification.value) {
            worldHandler.triggerAction(managerToDestroy.id, Action.DESTROY)
        }
    }

    /**
     * Destroys one exact instance through worldHandler rather than calling disposeManager
     * directly.
     */
    fun destroySpecific(sceneManagerId: Int, sceneManagerInstanceId: Int) {
        mLog.d("Destroy specific [$sceneManagerId/$sceneManagerInstanceId]")
        worldHandler.triggerActionWithInstanceId(
            sceneManagerId,
            sceneManagerInstanceId,
            Action.DESTROY
        )
    }

    /**
     * Removes the manager from all three collections; removeFromHidden runs and logs even when the
     * manager was never hidden.
     */
    private fun disposeManager(manager: SceneManager) {
        mLog.d("Dispose manager: [" + manager.id + "/" + manager.instanceId + "]")
        removeFromVisible(manager)
        removeFromHidden(manager)
        history.remove(manager)
        dumpHistory("Dispose manager: ")
    }

    /**
     * Clears the map itself, not just its lists, so setup must run again before any layer lookup.
     */
    fun dispose() {
        visibles.clear()
        hiddens.clear()
        history.clear()
    }

    companion object {
        /**
         * One logger shared by every tracker instance.
         */
        val mLog = LogModule("WorldStateTracker", 2)
    }
}
