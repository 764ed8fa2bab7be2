/*
 * Describes a recommended entry of one of four kinds. It can hold an image of any type and an
 * untyped source object.
 */
package talrolix

open class Recommended<I>(id: Int, name: String, description: String, image: I, val type: Int, source: Any?)

    : GenericEntity(id, GenericEntityType.RECOMMENDED) {

    /**
     * These are exposed as nullable, though the constructor takes non-null strings.
     */
    val name: String? = name
    val description: String? = description
    val image: I? = image
    val source: Any? = source

    object Type {
        val TV_CHANNEL = 0
        val TV_EVENT = 1
        val VOD = 2
        val APP = 3
    }
}
