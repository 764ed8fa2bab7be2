/*
 * Holds one value and one optional listener; assigning a listener immediately reports the current
 * value to it.
 */
package data_observer

open class ObservableData<T> (_data: T) {
    var data: T = _data
        protected set

    var listener: DataObserverListener<T>? = null
        set(value) {
            field = value
            field?.onDataChanged(data)
        }

    fun removeListener() {
        listener = null
    }
}
