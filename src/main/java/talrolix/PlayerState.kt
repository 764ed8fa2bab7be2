/*
 * Lists integer codes for player states, numbered 0 to 5 with no ordering meaning.
 */
package talrolix

object PlayerState {
    const val PLAY = 0
    const val STOP = 1
    const val PAUSE = 2
    const val TIMESHIFT = 3
    const val RECORDING = 4
    const val PREPARING = 5
}
