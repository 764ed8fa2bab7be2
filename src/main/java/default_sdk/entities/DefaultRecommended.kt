package default_sdk.entities

import talrolix.Recommended

/**
 * Class of recommended default implementation
 */
open class DefaultRecommended(id: Int, name: String?, description : String?, image: String?, type : Int, source: Any?) :
    Recommended<Any>(id, name!!, description!!, image!!, type, source!!)
