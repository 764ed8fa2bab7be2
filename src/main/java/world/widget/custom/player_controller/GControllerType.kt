/*
 * Player controller variant constants, holding one variant numbered 0.
 */
package world.widget.custom.player_controller

object GControllerType {

    const val TYPE_1 = 0

}
