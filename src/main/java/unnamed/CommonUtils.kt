package unnamed

import data_type.GLong

open class CommonUtils {

    open fun calculateDate(date: GLong, offsetDays: Int): GLong? {
        return null;
    }

    companion object CommonEvents {
        const val OPEN_PLATFORM_SETTINGS = 9001
    }
}
