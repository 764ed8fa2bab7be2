package tv

import world.SceneListener

/**
 * The TvAppsSceneListener interface represents a listener for the TV Apps scene.
 */
interface TvAppsSceneListener : SceneListener
