/*
 * Wraps an app entry as a talrolix App<Any>, forwarding all six constructor values and passing
 * false as the last argument.
 */
package mobile.entities

import talrolix.App

class AppItem(id: Int,
              icon: Any?,
              title:String?,
              packageName:String,
              type:Int,
              shortName:String?)
    : App<Any>(id,icon, title, packageName, type, shortName, false) {
        val CHANNEL_SETTINGS_APP_ITEM_ID = 555
}
