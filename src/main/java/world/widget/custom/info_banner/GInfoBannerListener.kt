/*
 * Info banner listener adding nothing beyond the inherited key dispatch.
 */
package world.widget.custom.info_banner

import world.widget.GWidgetListener

interface GInfoBannerListener : GWidgetListener
