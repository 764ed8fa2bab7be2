/*
 * Manages the TV search scene and runs channel searches for it. A valid query is sent to the SDK
 * search handler. Results go first to the caller's receiver, then this scene is hidden and the
 * results scene is shown as an overlay with the found channels. Back navigation destroys this
 * scene and shows the scene stored in its data as previous.
 */
package tv

import talrolix.Error
import data_type.GList
import default_sdk.entities.DefaultTvChannel
import listeners.AsyncDataReceiver
import zenmeBex.SearchResultsSceneData
import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonWorldHandler.SceneId
import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent
import world.Scene
import world.SceneManager

class TvSearchSceneManager : CommonSceneManager(SceneId.TV_SEARCH_SCENE_MANAGER),
    TvSearchSceneListener {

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

    }

    override fun onSearchQuery(query: String, callback: AsyncDataReceiver<Any>) {
        // Queries shorter than three characters fail at once with code 100, without searching,
        // e.g. "ab".
        if (query.length < 3) {
            callback.onFailed(Error(100, "Enter at least 3 characters"))
            return
        }
        CommonApplication.sdk.searchHandler!!
            .searchForChannels(query, object : AsyncDataReceiver<GList<DefaultTvChannel>> {
                    override fun onReceive(data: GList<DefaultTvChannel>) {
                        callback.onReceive(data)
                        CommonApplication.worldHandler
                            .triggerAction(id, SceneManager.Action.HIDE)
                        // The results data carries this scene's id and instance, the found
                        // channels, and this id minus one.
                        val sceneData = SearchResultsSceneData(
                            id,
                            instanceId,
                            data,
                            id - 1
                        )
                        CommonApplication.worldHandler.triggerActionWithData(
                            SceneId.TV_SEARCH_RESULTS_SCENE_MANAGER,
                            SceneManager.Action.SHOW_OVERLAY,
                            sceneData
                        )
                    }

                    // A failed search passes the error to the caller unchanged. The scene stays
                    // visible and no overlay is shown.
                    override fun onFailed(error: Error?) {
                        callback.onFailed(error)
                    }
                })
    }

    /**
     * The search scene is destroyed whether or not data exists, and the method always returns
     * true.
     */
    override fun onBackPressed(): Boolean {
        CommonApplication.worldHandler
            .triggerAction(
                SceneId.TV_SEARCH_SCENE_MANAGER, SceneManager.Action.DESTROY
            )

        // Without data there is no previous scene id, so nothing else is shown.
        if (data == null) return true
        CommonApplication.worldHandler.triggerAction(
            data!!.previousSceneId,
            SceneManager.Action.SHOW
        )

        return true
    }
}
