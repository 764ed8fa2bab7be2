/*
 * Extends SceneData with an Int scene type and an optional channel category, and passes the four
 * navigation arguments to the SceneData constructor unchanged.
 */
package mobile.entities

import world.SceneData

open class TimelineSceneData : SceneData {

    /**
     * These are the Int codes for sceneType, but the constructor stores any Int without checking
     * it against them.
     */
    companion object SceneType {
        val IMAGE = 0
        val TEXT = 1
        val SEE_ALL = 2
    }

    var channelCategory: ChannelCategory? = null
    var sceneType: Int = 0

    constructor(
        previousSceneId: Int,
        previousSceneInstance: Int,
        obj: Any?,
        additionalObj: Any?,
        sceneType: Int,
        channelCategory: ChannelCategory?
    ) : super(previousSceneId, previousSceneInstance, obj, additionalObj) {
        this.sceneType = sceneType
        this.channelCategory = channelCategory
    }
}
