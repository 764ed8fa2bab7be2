/*
 * Holds one channel's id, title, logo, favourite flag and category id; tvChannel stays null until
 * assigned.
 */
package mobile.entities

import default_sdk.entities.DefaultTvChannel

class Channels(var id:Int,var title:String?,var channelLogo:String?,var isFavorite:Boolean,var categoryId:Int) {
    var tvChannel: DefaultTvChannel? = null
}
