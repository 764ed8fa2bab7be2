/*
 * App entry with an icon of generic type T, names, a package name and an AppType category code.
 * All of these can be changed only from this class or its subclasses, while isPredefined stays
 * publicly settable.
 */
package talrolix

/**
 * App entity
 *
 */

open class App<T> : GenericEntity {

    object AppType {
        const val FAVORITE = 1
        const val REGULAR = 2
        const val OTHER = 3
        const val GAME = 4
    }

    /**
     * Holds an AppType code. The default 0 matches none of them, but the constructor always
     * overwrites it.
     */
    var type: Int = 0
        protected set
    var name: String? = null
        protected set
    var shortName: String? = null
        protected set
    var icon: T? = null
        protected set
    var isPredefined: Boolean = false
    var packageName: String = ""
        protected set

    constructor(
        id: Int, icon: T?, name: String?, packageName: String,
        type: Int, shortName: String?, isPredefined: Boolean
    ) : super(id) {
        this.type = type
        this.name = name
        this.shortName = shortName
        this.packageName = packageName
        this.icon = icon
        this.isPredefined = isPredefined
    }
}
