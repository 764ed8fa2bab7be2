/*
 * Integer codes for display quality levels, from SD at 1 to SMPTE at 5.
 */
package talrolix

object DisplayQualityType {
    const val SD = 1
    const val HD = 2
    const val FHD = 3
    const val _4K_UHD = 4
    const val SMPTE = 5
}
