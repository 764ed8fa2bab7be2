/*
 * Info banner widget base, created with type INFO_BANNER and id 0.
 */
package world.widget.custom.info_banner

import world.widget.GWidget
import world.widget.GWidgetType

open class GInfoBanner<V, L : GInfoBannerListener>(listener: L): GWidget<V, L>(GWidgetType.INFO_BANNER, 0, listener)
