/*
 * Lets callers replace the held value and notifies the listener afterwards.
 */
package data_observer

class MutableObservableData<T>(_data: T) : ObservableData<T>(_data) {
    fun set(data: T) {
        this.data = data
        listener?.onDataChanged(data)
    }
}
