/*
 * Manages the search results overlay. It asks the information bus to create its scene and keeps
 * the scene it is handed. On initialization it reads the passed SearchResultsSceneData and shows
 * its first data item.
 */
package tv

import talrolix.Error
import listeners.AsyncDataReceiver
import zenmeBex.SearchResultsSceneData
import unnamed.CommonSceneManager
import unnamed.CommonWorldHandler.SceneId
import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent
import world.Scene

class TvSearchResultsSceneManager : CommonSceneManager(SceneId.TV_SEARCH_RESULTS_SCENE_MANAGER),
    TvSearchResultsSceneListener {

    private var isDataLoaded = false
    private var sceneSearchedQueryData: SearchResultsSceneData? = null

    override fun createScene() {
        InformationBus.submitEvent(
            CreateSceneRequestEvent(
                this,
                object : AsyncDataReceiver<Scene<*, *>> {
                    override fun onReceive(data: Scene<*, *>) {
                        scene = data
                    }

                    override fun onFailed(error: Error?) {
                    }
                })
        )
    }

    override fun onSceneInitialized() {
        // The data must be a non-null SearchResultsSceneData, otherwise this cast throws.
        sceneSearchedQueryData = data as SearchResultsSceneData
        isDataLoaded = true
        scene!!.refresh(sceneSearchedQueryData!!.firstData)
    }
}
