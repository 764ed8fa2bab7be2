package api

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

// Todo: Specify exact generic type for value (don't use Any (excluding boxed and primitive data types)
// Todo: Must console a warning if value is non-primitive
interface PrefsAPI {

    /**
     * Values are untyped Any. getValue returns defaultValue, which may be null, when nothing is
     * stored. Each operation also has an Async form.
     */
    fun storeValue(key: String, value: Any): Boolean
    fun storeValueAsync(key: String, value: Any, callback: AsyncReceiver)
    fun getValue(key: String, defaultValue: Any?): Any?
    fun getValueAsync(key: String, defaultValue: Any?, callback: AsyncDataReceiver<Any>)
    fun removeValue(key: String): Boolean
    fun removeValueAsync(key: String, callback: AsyncReceiver)
}
