/*
 * Zap banner callbacks for stepping channels and for its timer ending.
 */
package world.widget.custom.zap_banner

import world.widget.GWidgetListener

interface GZapBannerListener : GWidgetListener {

    fun onNextChannelClicked()

    fun onPreviousChannelClicked()

    fun onTimerEnd()

}
