package zenmeBex

import world.SceneData

class VodDetailsSceneData(previousSceneId: Int, previousSceneInstance: Int, object1: Any?) :
    SceneData(previousSceneId, previousSceneInstance, object1, null)
