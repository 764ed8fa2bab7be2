/*
 * Counts one data source toward a shared total. Given the VOD count, it requests the VOD list and
 * wraps each item as a portrait on-demand home entry in the scene manager's list. When that source
 * is finished, it increments the shared counter. The counter is a one-element array passed in, so
 * every loader holding that array sees the same value. Whichever increment makes it equal
 * totalCount sets isLoaded and fires onDataCollected. A failure at either stage still counts the
 * source.
 */
package mobile

import talrolix.Error
import data_type.GList
import default_sdk.entities.DefaultVod
import listeners.AsyncDataReceiver
import mobile.entities.HomeContentItem
import mobile.entities.ShelfContentItem
import unnamed.CommonApplication
import world.SceneManager

// Loads the on-demand items once the VOD count is known; the shared thread counter
// signals completion to the callback when every source has reported.
class MobileHomeOnDemandItemsLoader(
    private val sceneManager: MobileHomeSceneManager,
    private val threadCount: IntArray,
    private val totalCount: Int,
    private val callback: SceneManager.IDataCallback
) : AsyncDataReceiver<Int> {
    override fun onReceive(vodCount: Int) {
        // Reset to 0 on each onReceive, and also used as the next item's index: the first item
        // gets 0, the second gets 1.
        val eventsLoaded = intArrayOf(0)
        CommonApplication.sdk.vodHandler!!.getVodItems(object : AsyncDataReceiver<GList<DefaultVod>> {
                override fun onReceive(list: GList<DefaultVod>) {
                    for (vodItem in list.value) {
                        val neonVodItemImage = vodItem.imagePath
                        val onDemandContentItem: HomeContentItem = HomeContentItem(
                            eventsLoaded[0],
                            ShelfContentItem.Type.PORTRAIT,
                            HomeContentItem.CategoryType.ON_DEMAND,
                            neonVodItemImage
                        )
                        onDemandContentItem.data = vodItem
                        sceneManager.onDemandContentItems.add(onDemandContentItem)
                        ++eventsLoaded[0]
                        SceneManager.mLog.d(
                            "THREADCOUNT: threadCount: " + threadCount[0]
                                    + " eventsLoaded(Success): " + eventsLoaded[0]
                                    + " neonVodCount: " + vodCount
                        )
                    }
                    // The source counts as done only if the number of items received equals
                    // vodCount. With vodCount 3 and three items, eventsLoaded reaches 3 and the
                    // counter moves; with two items it does not.
                    if (eventsLoaded[0] == vodCount) {
                        ++threadCount[0]
                        if (threadCount[0] == totalCount) {
                            sceneManager.isLoaded = true
                            callback.onDataCollected()
                        }
                    }
                }

                override fun onFailed(err: Error?) {
                    // the whole list has failed: no further item is coming
                    eventsLoaded[0] = vodCount
                    // Always true after the assignment above, so a failed list is counted exactly
                    // once.
                    if (eventsLoaded[0] == vodCount) {
                        ++threadCount[0]
                        if (threadCount[0] == totalCount) {
                            sceneManager.isLoaded = true
                            callback.onDataCollected()
                        }
                    }
                    SceneManager.mLog.d(
                        "THREADCOUNT: threadCount: " + threadCount[0]
                                + " eventsLoaded(Failed 1): " + eventsLoaded[0]
                                + " neonVodCount: " + vodCount
                    )
                }
            }
            )
    }

    /**
     * The count itself failed, so no list is requested and this source is counted as finished at
     * once.
     */
    override fun onFailed(err: Error?) {
        ++threadCount[0]
        if (threadCount[0] == totalCount) {
            sceneManager.isLoaded = true
            callback.onDataCollected()
        }
        SceneManager.mLog.d("THREADCOUNT: threadCount: " + threadCount[0] + " eventsLoaded(Failed 2) ")
    }
}
