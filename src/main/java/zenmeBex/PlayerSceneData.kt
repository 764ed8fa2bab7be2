/*
 * Passes the previous scene and one payload to SceneData; the last argument is null.
 */
package zenmeBex

import world.SceneData

class PlayerSceneData (
    previousSceneId: Int,
    previousSceneInstance: Int,
    data: Any?
) : SceneData(
    previousSceneId,
    previousSceneInstance,
    data,
    null
)
