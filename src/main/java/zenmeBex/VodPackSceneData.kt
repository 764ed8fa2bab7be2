/*
 * Scene data for VOD packs, passing null as SceneData's fourth argument.
 */
package zenmeBex

import world.SceneData

class VodPackSceneData(previousSceneId: Int, previousSceneInstance: Int, data: Any?) :
    SceneData(previousSceneId, previousSceneInstance, data, null)
