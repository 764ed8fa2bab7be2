/*
 * Carries only the previous scene id and instance; the other two arguments are null.
 */
package zenmeBex

import world.SceneData

class NotificationSceneData(
    previousSceneId: Int, previousSceneInstance: Int
) : SceneData(
    previousSceneId, previousSceneInstance, null, null
)
