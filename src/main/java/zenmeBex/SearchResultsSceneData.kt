/*
 * Hands the previous scene, the payload and prePreviousId to SceneData unchanged.
 */
package zenmeBex

import world.SceneData

class SearchResultsSceneData (
    previousSceneId: Int,
    previousSceneInstance: Int,
    data: Any?,
    prePreviousId: Int
) : SceneData(
    previousSceneId,
    previousSceneInstance,
    data,
    prePreviousId
)
