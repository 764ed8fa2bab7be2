/*
 * Lists the integer codes for kinds of playable content, numbered consecutively from 0 to 11.
 */
package talrolix

/**
 * These are plain vals, not const, so each use reads a property instead of an inlined constant.
 */
object PlayableItemType {
    val TV_CHANNEL = 0
    val TV_PVR = 1
    val TV_CATCH_UP = 2
    val TV_PVR_PREVIEW = 3
    val VOD = 4
    val MEDIA_VIDEO = 5
    val MEDIA_AUDIO = 6
    val CONTINUE_WATCHING = 7
    val TRAILER = 8
    val TV_START_OVER = 9
    val VOD_FTA = 10
    val VOD_EPISODE = 11
}
