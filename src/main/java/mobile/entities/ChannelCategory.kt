/*
 * Holds a channel category's id, type code and title; entityCategory stays null until assigned.
 */
package mobile.entities

import talrolix.EntityCategory

open class ChannelCategory(var id:Int, var type:Int, var title:String?) {

    /**
     * Plain Int codes for type; the constructor accepts any Int without checking it against them.
     */
    companion object Type {
        val TEXT           = 0
        val IMAGE          = 1
        val SEE_ALL        = 2
    }

    var entityCategory: EntityCategory? = null
}
