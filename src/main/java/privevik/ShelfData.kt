/*
 * Describes a shelf by id, name, seeAll value and type, with fixed ids for four shelves.
 */
package privevik

open class ShelfData(var id: Int, var name: String?, var seeAll: String?, var type: Type?) {
    enum class Type {
        REGULAR
    }

    companion object {
        const val ON_NOW_ID: Int = 0
        const val ON_DEMAND_ID: Int = 1
        const val SCHEDULED_ID: Int = 2
        const val APPS_ID: Int = 3
    }
}
