/*
 * Media file entity with a name, type, image path, file path and size.
 */
package talrolix

open class MediaItem(id: Int, val name:String, val type: MediaItemType, val imagePath:String, val filePath:String, val size:Int): GenericEntity(id, GenericEntityType.MEDIA_ITEM, null)
