package zenmeBex

class VodSeriesDetailsSceneData(previousSceneId: Int, previousSceneInstance: Int, object1: Any?) :
    VodDetailsSceneData(previousSceneId, previousSceneInstance, object1)
