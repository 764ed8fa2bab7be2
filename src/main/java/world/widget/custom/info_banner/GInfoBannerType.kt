/*
 * Info banner variant constants; only the image variant, 0, is defined.
 */
package world.widget.custom.info_banner

object GInfoBannerType {

    const val WITH_IMAGES = 0

}
