/*
 * Holds a promoted entry's id, title and image reference, all mutable, with the last two nullable.
 */
package mobile.entities

class PromotedItem(var id:Int,var title:String?,var image:String?)
