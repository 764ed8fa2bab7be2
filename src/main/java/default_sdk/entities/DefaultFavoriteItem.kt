package default_sdk.entities

import talrolix.FavoriteItem

/**
 * Default implementation of [FavoriteItem] entity
 */
open class DefaultFavoriteItem(id: Int, type: Int, data: Any?) : FavoriteItem(id, type, data)
