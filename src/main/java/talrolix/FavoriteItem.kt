/*
 * Favourite entry whose type holds one of the FavoriteItemType codes and whose data holds the
 * favourited object.
 */
package talrolix

open class FavoriteItem(id: Int, val type: Int, data: Any?): GenericEntity(id, GenericEntityType.FAVORITE, null) {
    /**
     * The superclass receives null data, so the payload is stored here after the superclass is
     * built.
     */
    init {
        this.data = data
    }

    object FavoriteItemType {
        const val TV_CHANNEL: Int = 0
        const val TV_PVR: Int = 1
        const val TV_CATCH_UP: Int = 2
        const val VOD: Int = 3
        const val CONTINUE_WATCHING: Int = 4
        const val TRAILER: Int = 5
        const val TV_START_OVER: Int = 6
    }
}
