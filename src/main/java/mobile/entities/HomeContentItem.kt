/*
 * Specialises the shelf item for the home screen, fixing the background image type to Any and
 * adding an icon, a category code, and reminder and recording flags. Each constructor hands the
 * shared fields to ShelfContentItem and then sets categoryType. As a result, categoryType is
 * non-null after construction even though it is declared nullable. neonTvEvent is not set by any
 * constructor and stays null until assigned.
 */
package mobile.entities

import data_type.GLong
import default_sdk.entities.DefaultTvEvent

class HomeContentItem:
    ShelfContentItem<Any>{

  var icon:Any? = null
  var categoryType:Int? = null

  var isReminded:Boolean = false
  var isRecorded:Boolean = false

  var neonTvEvent :DefaultTvEvent?= null

  /**
   * Codes for categoryType, separate from ShelfContentItem.Type, whose codes go in type. Both sets
   * use the numbers 0 to 3, so only the field tells them apart.
   */
  object CategoryType {
        val ON_NOW = 0
        val SCHEDULED = 1
        val ON_DEMAND = 2
        val APPS = 3
    }

    /**
     * Sets only id, type, category and background; title, times and logo stay null, progress stays
     * 0 and icon stays null.
     */
    constructor(id: Int, type: Int, categoryType:Int, backgroundImage: Any) : super(
        id,
        type,
        backgroundImage
    ){
        this.categoryType = categoryType
    }
    /**
     * Takes icon as Any?, whereas the next constructor takes it as String?. A call with ten
     * arguments lands here and one with twelve lands there.
     */
    constructor(
        id: Int, type: Int,categoryType:Int, backgroundImage: Any,
        title: String,
        icon: Any?,
        startTime: GLong?,
        endTime: GLong?,
        channelLogo: String?,
        progress:Int
    ) :
            super(id, type, backgroundImage, title, startTime, endTime, channelLogo,progress) {
        this.categoryType = categoryType
        this.icon = icon
    }
    /**
     * Adds the reminder and recording flags, which stay false when either of the other
     * constructors is used.
     */
    constructor(
        id: Int, type: Int,categoryType:Int, backgroundImage: Any,
        title: String,
        icon: String?,
        startTime: GLong?,
        endTime: GLong?,
        channelLogo: String?,
        progress:Int,
        isReminded: Boolean,
        isRecorded: Boolean
    ) :
            super(id, type, backgroundImage, title, startTime, endTime, channelLogo,progress) {
        this.categoryType = categoryType
        this.icon = icon
        this.isReminded = isReminded
        this.isRecorded = isRecorded
    }

    /**
     * Prints only the fields declared in this class; inherited id, title, times, logo and progress
     * are left out.
     */
    override fun toString(): String {
        return "HomeContentItem(icon=$icon, categoryType=$categoryType, isReminded=$isReminded, " +
                "isRecorded=$isRecorded, neonTvEvent=$neonTvEvent)"
    }


}
