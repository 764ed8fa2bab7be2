/*
 * Describes an item handed to playback, either a channel or a VOD entry, with its title, logo,
 * image, time range and progress. duration, vodItem and tvChannel are not constructor parameters
 * and keep 0 or null until assigned.
 */
package mobile.entities

import data_type.GLong
import default_sdk.entities.DefaultTvChannel

class PlayerItem(var id:Int,var playerItemCategory: Int,var title: String?,var logo:Any?,var image:Any?,var startTime: GLong?,var endTime:GLong?,var progress:Int) {

    var duration:Int = 0
    var vodItem:VodItem? = null
    var tvChannel: DefaultTvChannel? = null

    /**
     * Int codes for playerItemCategory; the constructor does not check the value it receives.
     */
    object  PlayerItemCategory{
          val CHANNEL = 0
          val VOD = 1
          val VOD_SERIES = 2
    }

}
