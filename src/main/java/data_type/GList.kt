/*
 * Wraps a read-only list and rebuilds a fresh array on every insertion or removal, then swaps it
 * into value, so callers holding an old value never see later changes. The add, addItem and addAll
 * methods all funnel into addElement, while get and getElement read by position and return null
 * past the end.
 */
package data_type

@Suppress("UNCHECKED_CAST")
open class GList<T> {
    var value: List<T> = emptyList()

    open fun addElement(vararg data: T) {
        for (item in data) {
            // Each item costs a full copy into an array one slot longer, with the new item written
            // in the last slot.
            val newList = arrayOfNulls<Any>(this.value.size + 1) as Array<T>

            if (this.value.isNotEmpty()) {
                var index = 0
                for (existingItem in this.value) {
                    newList[index] = existingItem
                    index++
                }
            }

            newList[newList.size - 1] = item

            this.value = newList.asList()
        }
    }

    open fun getElement(index: Int): T? {
        if (index >= this.value.size) return null

        return this.value[index]
    }

    open fun add(vararg data: T) {
        addElement(*data)
    }

    open fun addItem(data: T) {
        addElement(data)
    }

    /**
     * Copies items before index, writes item at index, then shifts the rest one slot right;
     * inserting x at 1 into [a, b, c] gives [a, x, b, c].
     */
    open fun addOnIndex(index: Int, item: T) {
        val newList = arrayOfNulls<Any>(this.value.size + 1) as Array<T>

        var tempIndex = 0
        for (existingItem in this.value) {
            if (tempIndex < index) {
                newList[tempIndex] = existingItem
            }
            tempIndex++
        }

        newList[index] = item

        tempIndex = 0
        for (existingItem in this.value) {
            if (tempIndex >= index) {
                newList[tempIndex + 1] = existingItem
            }
            tempIndex++
        }

        this.value = newList.asList()
    }

    open fun addAll(data: GList<T>) {
        for (item in data.value) {
            addElement(item)
        }
    }

    open fun removeElement(data: T) {
        if (this.value.isEmpty()) return

        var indexToRemove = -1
        // The loop does not stop early, so the last equal element is the one removed.
        for (i in this.value.indices) if (this.value[i] == data) indexToRemove = i

        if (indexToRemove == 0) {
            val newList = arrayOfNulls<Any>(this.value.size - 1) as Array<T>

            for (i in indexToRemove + 1..<this.value.size) {
                newList[i - 1] = this.value[i]!!
            }

            this.value = newList.asList()
        } else if (indexToRemove != -1) {
            val newList = arrayOfNulls<Any>(this.value.size - 1) as Array<T>

            for (i in 0..<indexToRemove) newList[i] = this.value[i]!!
            // Removing b from [a, b, c] finds index 1, keeps a, then copies c from slot 2 into
            // slot 1.
            for (i in indexToRemove..<newList.size) newList[i] = this.value[i + 1]!!

            this.value = newList.asList()
        }
    }

    open fun remove(vararg data: T) {
        for (item in data) removeElement(item)
    }

    open fun clear() {
        this.value = emptyList()
    }

    open fun size(): Int {
        // Counts only non-null entries, so null items stored in value are not included in the
        // result.
        var size = 0
        this.value.forEach { item ->
            item?.let {
                size++
            }
        }
        return size
    }

    open fun shuffle() {
        this.value = this.value.shuffled()
    }

    open fun contains(item: T): Boolean {
        return this.value.contains(item)
    }

    open operator fun get(index: Int): T? {
        var tempIndex = 0
        this.value.forEach { listItem ->
            if (tempIndex == index) {
                return listItem
            }
            tempIndex++
        }
        return null
    }

}
