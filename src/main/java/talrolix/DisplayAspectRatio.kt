/*
 * Aspect ratio entity, tagged ASPECT_RATIO, whose aspectRatio text is built from x and y; for
 * example, 16 and 9 give "16:9".
 */
package talrolix

class DisplayAspectRatio : GenericEntity {

    companion object {
        const val AUTO = "AUTO"
        const val ORIGINAL = "ORIGINAL"
        const val FULLSCREEN = "FULLSCREEN"
        const val ZOOM = "ZOOM"
    }

    val x: Int
    val y: Int
    val aspectRatio: String

    constructor(id: Int, x: Int, y: Int) : super(id, GenericEntityType.ASPECT_RATIO) {
        this.x = x
        this.y = y
        aspectRatio = "$x:$y"
    }
}
