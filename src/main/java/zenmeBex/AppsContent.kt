/*
 * Pairs an apps content category with an optional name; the category stays reassignable, the name
 * does not.
 */
package zenmeBex

class AppsContent (type: AppsContentType?, pName:String?){

    public enum class AppsContentType{
        FAVORITE_APPS,
        ALL_APPS,
        GAMES_APPS
    }

    var contentType: AppsContentType? = null
    val name: String?

    init {
        contentType = type
        name = pName
    }
}
