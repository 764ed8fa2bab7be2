/*
 * Scene data for the zap banner, passing null as SceneData's fourth argument.
 */
package zenmeBex

import world.SceneData

class ZapBannerSceneData(previousSceneId: Int, previousSceneInstance: Int, data: Any?) :
    SceneData(previousSceneId, previousSceneInstance, data, null)
