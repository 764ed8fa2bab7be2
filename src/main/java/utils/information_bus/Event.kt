/*
 * Base bus event holding an integer type and an ordered payload; getData returns null for any
 * index at or past the payload's end.
 */
package utils.information_bus

open class Event(
    val type: Int,
    vararg data: Any?
) {

    var data: Array<out Any?>? = data

    open fun getData(index: Int): Any? {
        return if (data != null && index < data!!.size) data!![index] else null
    }

    open fun getDataList(): Array<out Any?>? {
        return data
    }

}
