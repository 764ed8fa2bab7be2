/*
 * Orientation constants for channel lists: vertical is 0, horizontal is 1.
 */
package world.widget.custom.channel_list

object GTvChannelListType {

    const val VERTICAL_TYPE = 0

    const val HORIZONTAL_TYPE = 1

}
