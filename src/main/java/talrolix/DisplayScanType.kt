/*
 * Integer codes for scan modes: progressive 0, interlaced 1, SMPTE 2.
 */
package talrolix

object DisplayScanType {
    const val PROGRESSIVE = 0
    const val INTERLACED = 1
    const val SMPTE = 2
}
