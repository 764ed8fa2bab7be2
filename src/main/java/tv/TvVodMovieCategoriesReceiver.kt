/*
 * Turns a list of movie categories into one row each in the manager's vodData, keyed by category
 * name, then refreshes the scene once. Rows over the manager's limit are cut and end with a VIEW
 * MORE pack tile.
 */
package tv

import data_type.GList

import listeners.AsyncDataReceiver

import zenmeBex.VodContent
import zenmeBex.VodEmptyItem

import unnamed.CommonApplication
import unnamed.GenericItem

class TvVodMovieCategoriesReceiver(private val manager: TvVodSceneManager) :
    AsyncDataReceiver<GList<VodContent>> {

    /**
     * The manager's helperList and items are replaced for each category, so after the loop they
     * hold only the last category's lists.
     */
    override fun onReceive(vodContents: GList<VodContent>) {
        for (content in vodContents.value) {

            manager.helperList = GList()
            manager.items = GList()

            val moviesPack = VodEmptyItem(
                    title = "VIEW MORE",
                    packTitle = "This week’s promotion",
                    packDescription = "On this week’s promotion we give you a special " +
                            "selection of movies that you will surelly like no mather what " +
                            "age you are. As always there’s a special price for the bulk. Enjoy!",
                    maxItemsPerList = manager.maxItemsPerList,
                    totalItems = content.neonVodItems!!.size()
            )

            // Only a strict excess gets the tile: with maxItemsPerList 10, 14 movies give 10 movie
            // tiles plus the pack tile, while exactly 10 give 10 tiles and no pack.
            if (content.neonVodItems!!.size() > manager.maxItemsPerList) {
                for (item in content.neonVodItems!!.value) {
                    manager.items!!.add(GenericItem(0, item, 1, 295f, 436f, -1))
                }

                // The pack holds every wrapped movie, including those cut from the row.
                moviesPack.packItems = manager.items!!
                for (i in 0 until manager.maxItemsPerList) {
                    manager.helperList!!.add(manager.items!![i]!!)
                }

                manager.helperList!!.add(
                        GenericItem(0, moviesPack, 1, 295f, 436f, -1)
                )

                manager.vodData!!.add(content.categoryName!!, manager.helperList!!)

            } else {
                content.neonVodItems!!.value.forEach {
                    manager.helperList!!.add(
                            GenericItem(0, it, 1, 295f, 436f, -1)
                    )
                }

                manager.vodData!!.add(content.categoryName!!, manager.helperList!!)
            }
        }

        // Posted to the platform UI thread after every category is stored, so the scene redraws
        // once per response.
        CommonApplication.sdk.platformHandler!!.runOnUiThread {
            manager.scene!!.refresh(manager.vodData)
        }
    }

    override fun onFailed(error: talrolix.Error?) {
    }

}
