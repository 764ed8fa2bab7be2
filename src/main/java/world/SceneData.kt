/*
 * Holds the previous scene's id and instance number plus optional extra values; firstData and
 * getDataByIndex return null when there is no value at that position.
 */
package world

open class SceneData(previousSceneId : Int, previousSceneInstance : Int, vararg data: Any?) {
    var previousSceneId: Int = previousSceneId
        protected set
    var previousSceneInstance: Int = previousSceneInstance
        protected set
    protected var data: Array<out Any?>? = data

    val dataList: Array<out Any?>?
        get() = this.data
    val firstData: Any?
        get() = if (data != null && data!!.isNotEmpty()) data!![0] else null

    fun getDataByIndex(index: Int): Any? {
        if (data != null && index < data!!.size) {
            return data!![index]
        }

        return null
    }
}
