/*
 * Entity holding a resolution's width, height, quality type and scan type.
 */
package talrolix

class DisplayResolution(
    id: Int,
    val width:Int,
    val height:Int,
    val qualityType: Int,
    val scanType: Int
) : GenericEntity(id, GenericEntityType.DISPLAY_RESOLUTION, null)
