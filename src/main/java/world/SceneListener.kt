/*
 * Callbacks each scene listener implements: back-press handling, which returns a Boolean, and a
 * notice that the scene is initialized.
 */
package world

interface SceneListener {
    fun onBackPressed(): Boolean
    fun onSceneInitialized()
}
