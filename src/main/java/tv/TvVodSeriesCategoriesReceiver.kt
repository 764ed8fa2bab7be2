/*
 * Builds one row per series category from a list of SeriesContent and stores it in the manager's
 * vodData under the category name. After all categories are stored, the scene is refreshed on the
 * UI thread. A category with more series than the manager allows is trimmed and ends with a VIEW
 * MORE pack tile.
 */
package tv

import data_type.GList

import listeners.AsyncDataReceiver

import privevik.SeriesContent

import zenmeBex.VodEmptyItem

import unnamed.CommonApplication
import unnamed.GenericItem

class TvVodSeriesCategoriesReceiver(private val manager: TvVodSceneManager) : AsyncDataReceiver<GList<SeriesContent>> {

    override fun onReceive(seriesContents: GList<SeriesContent>) {
        
        for (content in seriesContents.value) {
            // Fresh lists for each category; the manager fields keep only the last category's
            // lists once the loop ends.
            manager.helperList = GList()
            manager.items = GList()

            // totalItems records the full series count even when the visible row is cut.
            val seriesPack = VodEmptyItem(
                    title = "VIEW MORE",
                    packTitle = "This week’s promotion",
                    packDescription = "On this week’s promotion we give you a special " +
                            "selection of movies that you will surelly like no mather what " +
                            "age you are. As always there’s a special price for the bulk. Enjoy!",
                    maxItemsPerList = manager.maxItemsPerList,
                    totalItems = content.neonVodSeriesItems!!.size()
            )

            // The pack tile appears only when the count exceeds the limit: a limit of 8 and 12
            // series give 8 series tiles plus one pack tile, and 8 series give 8 tiles with no
            // pack.
            if (content.neonVodSeriesItems!!.size() > manager.maxItemsPerList) {
                for (item in content.neonVodSeriesItems!!.value) {
                    manager.items!!.add(GenericItem(0, item, 1, 295f, 436f, -1))
                }

                // The pack keeps all wrapped series, not just the visible ones.
                seriesPack.packItems = manager.items!!
                // The first maxItemsPerList wrapped series stay in order, and the pack tile
                // follows them.
                for (i in 0 until manager.maxItemsPerList) {
                    manager.helperList!!.add(manager.items!![i]!!)
                }

                manager.helperList!!.add(
                        GenericItem(0, seriesPack, 1, 295f, 436f, -1)
                )

                manager.vodData!!.add(content.categoryName!!, manager.helperList!!)

            } else {
                content.neonVodSeriesItems!!.value.forEach {
                    manager.helperList!!.add(
                            GenericItem(0, it, 1, 295f, 436f, -1)
                    )
                }

                manager.vodData!!.add(content.categoryName!!, manager.helperList!!)
            }
        }

        // The single refresh passes the whole vodData map to the scene.
        CommonApplication.sdk.platformHandler!!.runOnUiThread {
            manager.scene!!.refresh(manager.vodData)
        }
    }

    override fun onFailed(error: talrolix.Error?) {
    }

}
