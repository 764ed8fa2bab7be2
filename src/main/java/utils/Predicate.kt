/*
 * Test that CoreCollections.filter and find apply to each element.
 */
package utils

interface Predicate<T> {
    fun isMatch(arg: T): Boolean
}
