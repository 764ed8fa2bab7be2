/*
 * Scene data that carries the previous scene's id and instance plus one untyped argument.
 */
package zenmeBex

import world.SceneData

class ContentListSceneData(
    previousSceneId: Int,
    previousSceneInstance: Int,
    args: Any?
)  : SceneData(previousSceneId, previousSceneInstance, args, null) {


}
