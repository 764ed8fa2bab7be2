/*
 * Pairs a playable item with its duration, and both can be changed after construction.
 */
package zenmeBex

import talrolix.PlayableItem
import data_type.GLong

class PlayerVideoItem(
    var item: PlayableItem,
    var duration: GLong
)
