package stubs

import world.Scene
import world.SceneBuilder
import world.SceneManager

/**
 * Stand-in for the UI host's scene builder: answers every manager's scene request at once with a ConsoleScene.
 */
class ConsoleSceneBuilder : SceneBuilder() {
    override fun createExternalScene(sceneManager: SceneManager): Scene<*, *> {
        return ConsoleScene(sceneManager)
    }
}
