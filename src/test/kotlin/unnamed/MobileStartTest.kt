/*
 * Starts the mobile app and checks that the intro scene was built, then left the world entirely,
 * with the home scene manager active.
 */
package unnamed

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Test
import unnamed.CommonWorldHandler.SceneId

class MobileStartTest {
    @Test
    fun introGivesWayToHomeOnceTheAppIsInitialised() {
        TestHost.start(CommonApplication.AppType.MOBILE)
        val world = CommonApplication.worldHandler
        assertNotNull(TestHost.scene(SceneId.MOBILE_INTRO_SCENE_MANAGER))
        // The intro must be neither visible nor hidden, so merely hiding it behind home would
        // fail.
        assertFalse(world.isVisible(SceneId.MOBILE_INTRO_SCENE_MANAGER) || world.isHidden(SceneId.MOBILE_INTRO_SCENE_MANAGER))
        assertEquals(SceneId.MOBILE_HOME_SCENE_MANAGER, world.getActive()!!.id)
    }
}
