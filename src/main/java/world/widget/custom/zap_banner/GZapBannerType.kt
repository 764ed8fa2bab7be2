/*
 * Zap banner variant constants, holding one variant numbered 0.
 */
package world.widget.custom.zap_banner

object GZapBannerType {

    const val TYPE_1 = 0

}
