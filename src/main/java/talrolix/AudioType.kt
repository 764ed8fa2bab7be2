package talrolix

/**
 * Audio type constants
 *
 */
object AudioType {
    // Audio types
    const val MPEG = 0
    /**
     * Codes start at 0, so a zero value means MPEG, not unset.
     */
    const val DOLBY = 1
    const val AAC = 2
    const val AC3 = 3
}
