/*
 * Implements a list-backed set padded with nulls, where size counts the non-null slots and each
 * new item is written at index size(). The add and addAll methods check contains before inserting,
 * whereas addElement stores duplicates.
 */
package data_type

@Suppress("UNCHECKED_CAST")
class GSet<T> {
    var value: MutableList<T> = arrayOfNulls<Any>(200).asList() as MutableList<T>

    fun addElement(vararg data: T) {
        for (item in data) {
            value[size()] = item
            // When the last slot fills, 200 more empty slots are appended; after the 200th item
            // the list grows to 400.
            if (size() == value.size) value = (value + arrayOfNulls<Any>(200) as Array<T>).toMutableList()
        }
    }

    fun getElement(index: Int): T {
        return value[index]
    }

    fun add(vararg data: T) {
        for (item in data) if (!contains(item)) addElement(item)
    }

    fun addAll(data: GSet<T>) {
        for (item in data.value) {
            if (contains(item)) continue

            addElement(item)
        }
    }

    fun removeElement(data: T) {
        var index = -1

        // The scan keeps the last matching index; later elements then shift one slot left and the
        // list is rebuilt at the same length.
        for (i in 0..size()) if (value[i] == data) index = i

        if (index != -1) {
            val newList = arrayOfNulls<Any>(value.size)
            for (i in 0..index) newList[i] = value[i]
            for (i in index + 1..size()) newList[i - 1] = value[i]

            value = arrayOfNulls<Any>(newList.size).asList() as MutableList<T>
            for (i in 0..newList.size) {
                if (newList[i] == null) break
                value[i] = newList[i] as T
            }
        }
    }

    fun remove(vararg data: T) {
        for (item in data) removeElement(item)
    }

    fun clear() {
        value = arrayOfNulls<Any>(200).asList() as MutableList<T>
    }

    fun size(): Int {
        return value.count { it != null }
    }

    fun shuffle() {
        // Shuffles only the filled prefix in place, through a view backed by value.
        value.subList(0, size()).shuffle()
    }

    fun contains(item: T): Boolean {
        return value.contains(item)
    }

}
