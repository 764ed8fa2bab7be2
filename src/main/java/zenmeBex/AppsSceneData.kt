/*
 * Scene data that records only the previous scene's id and instance, with no arguments.
 */
package zenmeBex

import world.SceneData

class AppsSceneData(
    previousSceneId: Int,
    previousSceneInstance: Int
) : SceneData(previousSceneId, previousSceneInstance, null, null)
