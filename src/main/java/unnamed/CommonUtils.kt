/*
 * Truncates a millisecond timestamp to whole days and shifts it by offsetDays: 90000000 with
 * offset 1 gives 172800000.
 */
package unnamed

import data_type.GLong

open class CommonUtils {

    open fun calculateDate(date: GLong, offsetDays: Int): GLong? {
        val dayInMilliseconds = 86400000L
        return GLong((((date.value.toLong()) / dayInMilliseconds + offsetDays) * dayInMilliseconds).toString())
    }

    companion object CommonEvents {
        const val OPEN_PLATFORM_SETTINGS = 9001
    }
}
