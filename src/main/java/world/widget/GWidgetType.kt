/*
 * Integer constants passed as the type argument of GWidget subclasses.
 */
package world.widget

object GWidgetType {

    const val TV_CHANNEL_LIST = 0

    const val ZAP_BANNER = 1

    const val PLAYER_CONTROLLER = 2

    const val INFO_BANNER = 3

}
