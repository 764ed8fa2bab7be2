/*
 * Stores a map as two parallel lists in which a key and its value share the same index. Lookups
 * scan keys linearly, and every change must update both lists in step or values would pair with
 * the wrong keys.
 */
package data_type

open class GMap<K : Any, V> {
    var keys: GList<K> = GList()
    var values: GList<V> = GList()

    /**
     * Clears this map first, so the result replaces rather than merges with the existing entries.
     */
    open fun putAll(map: GMap<K, V>) {
        clear()
        for (key in map.keys.value) {
            add(key, map[key]!!)
        }
    }
    
    open fun add(key: K, value: V) {
        if (!contains(key)) {
            keys.addElement(key)
            values.addElement(value)
        } else {
            // Re-adding an existing key deletes it and appends it, moving the entry to the end;
            // update instead keeps its position.
            remove(key)
            keys.addElement(key)
            values.addElement(value)
        }
    }

    open fun update(key: K, value: V) {
        if (!contains(key)) {
            keys.addElement(key)
            values.addElement(value)
        } else {
            values.value = values.value.mapIndexed { i, v -> if (keys.getElement(i) == key) value else v }
        }
    }

    open fun remove(key: K) {
        var index = -1

        for (i in 0..<keys.size()) {
            if (keys.getElement(i) == key) {
                index = i
                break
            }
        }

        if (index != -1) {
            keys.removeElement(key)
            // Values are removed by position rather than by equality, since different keys may
            // share the same value.
            values.value = values.value.filterIndexed { i, _ -> i != index }
        }
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    open operator fun get(key: K): V? {
        var index = -1

        for (i in 0..<keys.size()) {
            // GString keys are matched by their text rather than by identity
            if (key is GString) {
                if ((keys.getElement(i) as GString).value == key.value) {
                    index = i
                    break
                }
            } else if (keys.getElement(i) == key) {
                index = i
                break
            }
        }

        if (index != -1) {
            return values.getElement(index)
        } else {
            return null
        }
    }

    open fun size(): Int {
        return keys.size()
    }

    open fun clear() {
        keys.clear()
        values.clear()
    }

    open fun contains(key: K): Boolean {
        for (i in 0..<keys.size()) {
            if (keys.getElement(i) == key) {
                return true
            }
        }
        return false
    }

    open fun print() {
        for (i in 0..<keys.size()) {
            println("GMap: [key] = ${keys.getElement(i)} [value] = ${values.getElement(i)}")
        }
    }
}
