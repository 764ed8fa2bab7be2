/*
 * Pairs an optional promoted item with a count, stored as given with no check against the item.
 */
package mobile.entities

class PromotedData(var promotedItem: PromotedItem?, var promotedCount: Int)
