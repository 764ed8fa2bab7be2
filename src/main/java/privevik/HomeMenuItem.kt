/*
 * Holds a home menu entry's numeric id, name and title, with constant menu ids where -1 means
 * undefined.
 */
package privevik

open class HomeMenuItem(var id: Int, var name: String, var title: String) {
    companion object {
        const val UNDEFINED: Int = -1
        const val FOR_YOU: Int = 0
        const val TV_GUIDE: Int = 1
        const val APPS: Int = 2
        const val VOD: Int = 3
        const val RECORDINGS: Int = 4
        const val SEARCH: Int = 5
        const val MEDIA: Int = 6
    }
}
