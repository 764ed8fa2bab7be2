/*
 * Scene data that holds the previous scene's id and instance and an optional argument, null by
 * default.
 */
package zenmeBex

import world.SceneData

class ForYouSceneData(previousSceneId: Int, previousSceneInstance: Int, arguments: Any? = null) : SceneData(previousSceneId, previousSceneInstance, arguments, null)
