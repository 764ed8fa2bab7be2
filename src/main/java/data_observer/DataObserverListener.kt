/*
 * Callback contract receiving each new value of an observed data holder.
 */
package data_observer

interface DataObserverListener<T> {
    fun onDataChanged(data: T)
}
