package tv

import world.SceneListener

/**
 * Listener interface for the TV Recordings scene manager
 */
interface TvRecordingsSceneListener : SceneListener
