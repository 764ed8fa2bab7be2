package talrolix

/**
 * Lists playback speed codes ordered from fastest rewind (0) through PAUSE (7) to fastest forward
 * (14).
 */
object PlaybackSpeed {

    /**
     * Codes below 7 are backward and codes above 7 are forward. For example, FORWARD_X4 is 10,
     * which lies three steps above PAUSE.
     */
    const val BACKWARD_X64 = 0
    const val BACKWARD_X32 = 1
    const val BACKWARD_X16 = 2
    const val BACKWARD_X8 = 3
    const val BACKWARD_X4 = 4
    const val BACKWARD_X2 = 5
    const val BACKWARD_X1 = 6
    const val PAUSE = 7
    const val FORWARD_X1 = 8
    const val FORWARD_X2 = 9
    const val FORWARD_X4 = 10
    const val FORWARD_X8 = 11
    const val FORWARD_X16 = 12
    const val FORWARD_X32 = 13
    const val FORWARD_X64 = 14
}
