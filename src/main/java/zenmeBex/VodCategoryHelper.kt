/*
 * Collects VOD items or series, grouped by category. Each method clears its own list, fetches the
 * category list, then asks the VOD handler for every category's items at once and appends one
 * entry per category as the answers arrive. The callback fires when the entry count reaches the
 * category count. Entries are in arrival order, not category order. The list given to the callback
 * is the helper's own field, which the next call of the same method clears.
 */
package zenmeBex

import talrolix.EntityCategory
import talrolix.Error
import data_type.GList
import default_sdk.entities.DefaultVod
import default_sdk.entities.DefaultVodSeries
import listeners.AsyncDataReceiver
import privevik.SeriesContent
import unnamed.CommonApplication

object VodCategoryHelper {

    private val vodContents: GList<VodContent> = GList()
    private val seriesContents: GList<SeriesContent> = GList()

    fun getVodByCategory(callback: AsyncDataReceiver<GList<VodContent>>) {
        // Clearing first means the size checks below count only this call's answers.
        vodContents.clear()
        // Categories are requested with argument 2 here and with 3 in getSeriesByCategory. If this
        // request fails, the error goes to the callback and nothing is collected.
        CommonApplication.sdk.categoryHandler!!.getCategoryListAsync(2, object : AsyncDataReceiver<GList<EntityCategory>>{
            override fun onReceive(entityCategories: GList<EntityCategory>) {
                println("!@# getCategoryList " + entityCategories.size())
                for (category in entityCategories.value) {
                    CommonApplication.sdk.vodHandler!!.getVodItemsByCategory(object: AsyncDataReceiver<GList<DefaultVod>>{
                        override fun onReceive(data: GList<DefaultVod>) {
                            println("!@# FILTERED VOD " + data.size())
                            vodContents.add(VodContent(category.name, data))
                            // Completion is detected by counting answers. With three categories,
                            // the third answer, whether success or failure, triggers the callback.
                            if (vodContents.size() == entityCategories.size()) {
                                callback.onReceive(vodContents)
                            }
                        }

                        // a category whose items fail counts as answered, with no items
                        override fun onFailed(error: Error?) {
                            vodContents.add(VodContent(category.name, GList()))
                            if (vodContents.size() == entityCategories.size()) {
                                callback.onReceive(vodContents)
                            }
                        }
                    }, category )
                }
                // With no categories, no item request is made, so the callback gets the empty list
                // here.
                if (entityCategories.size() == 0) callback.onReceive(vodContents)
            }

            override fun onFailed(error: Error?) {
                println("!@# getCategoryList error " + error?.message)
                callback.onFailed(error)
            }
        })
    }

    /**
     * Same flow as getVodByCategory, but it uses series lookups and builds SeriesContent entries.
     */
    fun getSeriesByCategory(callback: AsyncDataReceiver<GList<SeriesContent>>) {
        seriesContents.clear()
        CommonApplication.sdk.categoryHandler!!.getCategoryListAsync(3, object : AsyncDataReceiver<GList<EntityCategory>>{
            override fun onReceive(data: GList<EntityCategory>) {
                println("!@# entityCategories size " + data.size())
                for (category in data.value) {
                    println("!@# category " + category.name)
                    CommonApplication.sdk.vodHandler!!.getVodSeriesItemsByCategories(object: AsyncDataReceiver<GList<DefaultVodSeries>>{
                        override fun onReceive(seriesItems: GList<DefaultVodSeries>) {
                            seriesContents.add(SeriesContent(category.name, seriesItems))
                            // The callback fires once every category has answered, whether with
                            // items or with the empty list from onFailed.
                            if (seriesContents.size() == data.size()) {
                                callback.onReceive(seriesContents)
                            }
                        }

                        // a category whose items fail counts as answered, with no items
                        override fun onFailed(error: Error?) {
                            seriesContents.add(SeriesContent(category.name, GList()))
                            if (seriesContents.size() == data.size()) {
                                callback.onReceive(seriesContents)
                            }
                        }
                    }, category)
                }
                // When there are no categories, this is the only place the callback is answered.
                if (data.size() == 0) callback.onReceive(seriesContents)
            }

            override fun onFailed(error: Error?) {
                println("!@# entityCategories error " + error?.message)
                callback.onFailed(error)
            }
        })
    }

}
