/*
 * Generic holder pairing a shelf id with a nullable item list.
 */
package privevik

import data_type.GList

open class ShelfContentData<T>(var id: Int, var items: GList<T>?)
