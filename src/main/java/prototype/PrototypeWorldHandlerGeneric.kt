/*
 * Contract for registering managers, choosing the active one by id and dispatching keys.
 */
package prototype

abstract class PrototypeWorldHandlerGeneric<P, I> {
    abstract fun registerManager(manager: P)

    abstract fun setActiveManager(id: I)

    abstract fun dispatchKey(keyCode: I): Boolean
}
