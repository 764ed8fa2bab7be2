/*
 * Event id constants; a scene manager submits NEW_SCREEN when it shows its scene.
 */
package prototype

class PrototypeEvents {
    companion object {
        const val NEW_SCREEN = 1
    }
}
