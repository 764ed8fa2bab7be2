/*
 * Zap banner widget base, created with type ZAP_BANNER and id 0.
 */
package world.widget.custom.zap_banner

import world.widget.GWidget
import world.widget.GWidgetType

open class GZapBanner<V, L : GZapBannerListener>(listener: L): GWidget<V, L>(GWidgetType.ZAP_BANNER, 0, listener)
