/*
 * Adds the channel-list callbacks: loading one category's channels and opening a chosen channel.
 */
package mobile

import mobile.entities.ChannelCategory
import mobile.entities.Channels

interface MobileChannelsListSceneListener: MobileGenericBrowserSceneListener {
    fun requestChannels(channelCategory: ChannelCategory)
    fun onChannelClicked(channels: Channels)
}
