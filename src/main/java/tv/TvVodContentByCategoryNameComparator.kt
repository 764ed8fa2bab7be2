/*
 * Orders VodContent objects by categoryName, using Kotlin's null-first compareValues ordering.
 */
package tv

import zenmeBex.VodContent

class TvVodContentByCategoryNameComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Both arguments are cast to VodContent, so any other type throws ClassCastException; a
        // null name sorts before "Action".
        return compareValues((o1 as VodContent).categoryName, (o2 as VodContent).categoryName)
    }
}
