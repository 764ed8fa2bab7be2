/*
 * A generic entity tagged PLAYBACK_SURFACE_CONTAINER. Unlike PlaybackSurface, its type and view
 * are var, so they can be swapped after construction.
 */
package talrolix

open class PlaybackSurfaceContainer<V>(id: Int, var type: Int, var view: V) : GenericEntity(id, GenericEntityType.PLAYBACK_SURFACE_CONTAINER) {

    object PlaybackType {
        const val CHANNEL = 0
        const val VOD = 1
        const val PVR = 2
        const val PREVIEW = 3
        const val PVR_PREVIEW = 4
    }

}
