/*
 * Mapper that CoreCollections.map applies to each element.
 */
package utils

interface Function<T, P> {
    fun apply(arg: T): P
}
