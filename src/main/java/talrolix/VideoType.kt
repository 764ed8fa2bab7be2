/*
 * Integer codes for video codings, numbered from zero in declaration order.
 */
package talrolix

object VideoType {
    val H264 = 0
    val MPEG12 = 1
    val VC1 = 2
    val DIVX = 3
    val H264_4K2K = 4
}
