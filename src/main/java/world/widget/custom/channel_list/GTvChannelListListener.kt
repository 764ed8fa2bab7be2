/*
 * Callbacks a channel list raises for search, channel selection and category taps, plus inherited
 * key dispatch.
 */
package world.widget.custom.channel_list

import talrolix.TvChannel
import world.widget.GWidgetListener

interface GTvChannelListListener: GWidgetListener {
    fun onSearchClicked()

    fun onChannelClicked(tvChannel: TvChannel)

    fun onCategoryChannelClicked(position: Int)
}
