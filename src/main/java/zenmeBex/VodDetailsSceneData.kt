/*
 * Open scene data for VOD details, passing null as SceneData's fourth argument.
 */
package zenmeBex

import world.SceneData

open class VodDetailsSceneData(previousSceneId: Int, previousSceneInstance: Int, data: Any?) :
    SceneData(previousSceneId, previousSceneInstance, data, null)
