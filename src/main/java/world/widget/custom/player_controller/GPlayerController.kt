/*
 * Player controller widget base, created with type PLAYER_CONTROLLER and id 0, adding no members.
 */
package world.widget.custom.player_controller

import world.widget.GWidget
import world.widget.GWidgetType

open class GPlayerController<V, L : GPlayerControllerListener> (listener: L): GWidget<V, L>(GWidgetType.PLAYER_CONTROLLER, 0, listener) {


}
