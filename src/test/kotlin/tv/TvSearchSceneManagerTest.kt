/*
 * Opens search from home and checks that a query answers its callback. A two-letter query fails
 * with code 100. SPORT answers with the two matching channels even though it is upper case. The
 * results also go to the search results scene, which hides search, and BACK there shows search
 * again.
 */
package tv

import data_type.GList
import default_sdk.entities.DefaultTvChannel
import listeners.AsyncDataReceiver
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import talrolix.Error
import unnamed.CommonApplication
import unnamed.CommonWorldHandler.SceneId
import unnamed.TestHost

@Suppress("UNCHECKED_CAST")
class TvSearchSceneManagerTest {

    @Test
    fun searchAnswersItsCallbackAndShowsTheResultsItWasHanded() {
        TestHost.start(CommonApplication.AppType.TV)
        (TestHost.manager(SceneId.TV_INTRO_SCENE_MANAGER) as TvIntroSceneManager).onAnimationEnd()
        val world = CommonApplication.worldHandler
        world.triggerAction(SceneId.TV_HOME_SCENE_MANAGER, 2)
        (TestHost.manager(SceneId.TV_HOME_SCENE_MANAGER) as TvHomeSceneManager).onSearchClicked()
        val id = SceneId.TV_SEARCH_SCENE_MANAGER
        TestHost.waitFor { TestHost.scene(id)?.view != null }
        val search = TestHost.manager(id) as TvSearchSceneManager

        val answers = mutableListOf<Any?>()
        // Answers are recorded in call order: the matched channel names on success, the error code
        // on failure.
        val callback = object : AsyncDataReceiver<Any> {
            override fun onReceive(data: Any) { answers.add((data as GList<DefaultTvChannel>).value.map { it.name }) }
            override fun onFailed(error: Error?) { answers.add(error!!.code) }
        }
        search.onSearchQuery("sp", callback)
        search.onSearchQuery("SPORT", callback)
        assertEquals(listOf<Any?>(100, listOf("Sport One", "Arena Sport")), answers)

        val resultsId = SceneId.TV_SEARCH_RESULTS_SCENE_MANAGER
        TestHost.waitFor { TestHost.refreshes(resultsId).isNotEmpty() }
        // The results scene shows the same list the callback received.
        assertEquals(listOf("Sport One", "Arena Sport"), (TestHost.refreshes(resultsId).last() as GList<DefaultTvChannel>).value.map { it.name })
        assertTrue(world.isHidden(id))

        // BACK on the results returns to the search
        assertTrue(TestHost.key(4))
        assertTrue(world.isVisible(id))
    }
}
