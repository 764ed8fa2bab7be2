/*
 * Carries only the previous scene id and instance; the data and last arguments are null.
 */
package zenmeBex

import world.SceneData

class SearchSceneData(
    previousSceneId: Int,
    previousSceneInstance: Int
) : SceneData(
    previousSceneId,
    previousSceneInstance,
    null,
    null
)
