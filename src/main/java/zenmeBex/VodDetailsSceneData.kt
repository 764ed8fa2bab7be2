package zenmeBex

import world.SceneData

open class VodDetailsSceneData(previousSceneId: Int, previousSceneInstance: Int, object1: Any?) :
    SceneData(previousSceneId, previousSceneInstance, object1, null)
