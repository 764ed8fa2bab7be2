package talrolix

class DisplayResolution(
    id: Int,
    val width:Int,
    val height:Int,
    val qualityType: DisplayQualityType,
    val scanType: DisplayScanType
) : GenericEntity(id, GenericEntityType.DISPLAY_RESOLUTION, null)
