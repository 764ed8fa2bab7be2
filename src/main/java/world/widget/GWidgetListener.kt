/*
 * Base listener contract: widgets forward a key code and an untyped event here and get back a
 * Boolean.
 */
package world.widget

interface GWidgetListener {
    fun dispatchKey(keyCode: Int, event: Any): Boolean
}
