package zenmeBex

import world.SceneData

class VodSeriesDetailsSceneData(previousSceneId: Int, previousSceneInstance: Int, object1: Any?) :
    SceneData(previousSceneId, previousSceneInstance, object1, null)
