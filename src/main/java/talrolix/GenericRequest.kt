/*
 * Collects named request parameters; addParam removes any entry with the same name before adding,
 * so the latest value wins, and params exposes the live internal map rather than a copy.
 */
package talrolix

import data_type.GMap

class GenericRequest {
    private val paramsMap: GMap<String, Any> = GMap<String, Any>()

    val params: GMap<String, Any>?
        get() = paramsMap

    fun addParam(name: String, value: Any) {
        this.paramsMap.remove(name)
        this.paramsMap.add(name, value)
    }

    fun getValue(name: String): Any? {
        return paramsMap.get(name)
    }
}
