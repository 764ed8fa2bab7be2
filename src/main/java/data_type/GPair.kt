/*
 * Mutable holder of two values whose properties also accept null.
 */
package data_type

class GPair<K, V> (first: K, second: V) {
    var first: K? = first
    var second: V? = second
}
