/*
 * Base scene holding an optional view; by default it consumes no keys, and dispose drops the view.
 */
package prototype

abstract class PrototypeScene<T>(open val id: Int) {
    protected var mView: T? = null

    open val view: T?
        get() {
            return mView
        }

    open fun dispatchKey(keyCode: Int): Boolean {
        return false
    }

    open fun dispose() {
        mView = null
    }
}
