/*
 * Filter, map and find over GList, driven by the Predicate and Function interfaces.
 */
package utils

import data_type.GList

object CoreCollections {

    /**
     * Returns null for a null list; otherwise returns a new list of the matches in their original
     * order.
     */
    fun <T> filter(list: GList<T>?, predicate: Predicate<in T>): GList<T>? {
        if (list == null) {
            return null
        }
        val filteredList: GList<T> = GList<T>()
        for (elem in list.value) {
            if (predicate.isMatch(elem)) {
                filteredList.add(elem)
            }
        }
        return filteredList
    }

    /**
     * Gives one output per input, in the same order; a null source yields null, not an empty list.
     */
    fun <T, P> map(
        src: GList<T>?,
        mapper: Function<T, P>
    ): GList<P>? {
        if (src == null) {
            return null
        }
        val dst: GList<P> = GList<P>()
        for (elem in src.value) {
            dst.add(mapper.apply(elem))
        }
        return dst
    }

    /**
     * Returns the first match, or null, so a matching null element looks like no match.
     */
    fun <T> find(list: GList<T>, predicate: Predicate<in T>): T? {
        for (elem in list.value) {
            if (predicate.isMatch(elem)) {
                return elem
            }
        }
        return null
    }
}
