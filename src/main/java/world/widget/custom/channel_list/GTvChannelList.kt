/*
 * Channel-list widget base, created with type TV_CHANNEL_LIST and id 0; its focus and scroll hooks
 * do nothing until overridden.
 */
package world.widget.custom.channel_list

import world.widget.GWidget
import world.widget.GWidgetType

open class GTvChannelList<V, L : GTvChannelListListener>(listener: L): GWidget<V, L>(GWidgetType.TV_CHANNEL_LIST, 0, listener) {

    open fun requestFocus(index: Int) {

    }

    open fun requestFocusOnActiveChannel() {

    }

    open fun scrollToActiveChannel() {

    }

}
