/*
 * Lifecycle pair inherited by AdminPanelAPI: setup and dispose, neither taking arguments.
 */
package api

interface HandlerAPI {
    fun setup()
    fun dispose()
}
