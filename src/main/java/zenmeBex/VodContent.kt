/*
 * Pairs an optional category name with an optional list of DefaultVod items.
 */
package zenmeBex

import data_type.GList

import default_sdk.entities.DefaultVod

open class VodContent(var categoryName: String?, var neonVodItems: GList<DefaultVod>?)
