/*
 * One video rendition with its pixel size, a quality code and a derived aspect ratio, plus the
 * table of quality codes.
 */
package talrolix

class VideoRepresentation(id: Int, width: Int, height: Int, streamQuality: Int) {

    val id = id
    val streamQuality = streamQuality

    val aspectRatio: Float
        get() {
            // Recomputed on every read, e.g. 1920 by 1080 gives about 1.78. A zero height yields 1
            // instead of dividing by zero.
            return if (height != 0) width.toFloat() / height.toFloat() else 1f
        }
    val width = width
    val height = height

    /**
     * Codes rise with resolution, and for each resolution the progressive code comes just before
     * the interlaced one.
     */
    object VideoQuality {
        val _0p = 0
        val _144p = 1
        val _144i = 2
        val _240p = 3
        val _240i = 4
        val _288p = 5
        val _288i = 6
        val _360p = 7
        val _360i = 8
        val _432p = 9
        val _432i = 10
        val _480p = 11
        val _480i = 12
        val _540p = 13
        val _540i = 14
        val _576p = 15
        val _576i = 16
        val _720p = 17
        val _720i = 18
        val _1080p = 19
        val _1080i = 20
        val _2160p = 21
        val _2160i = 22
        val _4320p = 23
        val _4320i = 24
    }
}
