/*
 * A generic entity tagged PLAYBACK_SURFACE that wraps a view of any type V with a playback-type
 * code.
 */
package talrolix

open class PlaybackSurface<V>(id: Int, val type: Int, val view: V) : GenericEntity(id, GenericEntityType.PLAYBACK_SURFACE) {

    /**
     * These values match PlaybackSurfaceContainer.PlaybackType one for one.
     */
    object PlaybackType {
        const val CHANNEL = 0
        const val VOD = 1
        const val PVR = 2
        const val PREVIEW = 3
        const val PVR_PREVIEW = 4
    }

}
