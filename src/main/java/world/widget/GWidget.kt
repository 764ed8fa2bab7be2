/*
 * Generic base widget holding a view, its latest data, a numeric type and id, and a listener.
 */
package world.widget

open class GWidget <V, L>(type: Int, id: Int, listener: L) {

    var view: V? = null

    var data: Any? = null

    var type: Int = type

    var id: Int = id

    var listener: L = listener

    open fun refresh(data: Any) {
        this.data = data
    }

    open fun dispose() {
        this.view = null
        this.data = null
    }


}
