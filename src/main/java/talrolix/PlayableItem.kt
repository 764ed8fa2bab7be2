/*
 * Pairs an item-type code with an object to play, plus a mutable start position.
 */
package talrolix

import data_type.GLong

open class PlayableItem(val itemType:Int,
                   val playableObject:Any) {

    /**
     * Starts as a GLong built from the string "0"; callers may reassign it before playback.
     */
    var playbackStartPosition:GLong = GLong("0")

}
