/*
 * Series details reuse VodDetailsSceneData unchanged, adding no fields of their own.
 */
package zenmeBex

class VodSeriesDetailsSceneData(previousSceneId: Int, previousSceneInstance: Int, data: Any?) :
    VodDetailsSceneData(previousSceneId, previousSceneInstance, data)
