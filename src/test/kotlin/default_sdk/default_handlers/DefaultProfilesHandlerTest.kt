/*
 * Creates two profiles and lists them, sets one as active and reads it back through a second
 * handler, then deletes the other profile.
 */
package default_sdk.default_handlers

import data_type.GList

import default_sdk.SdkStart
import default_sdk.entities.DefaultProfile

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class DefaultProfilesHandlerTest {

    /**
     * Only the id and the name vary; every other field is fixed.
     */
    private fun profile(id: Int, name: String) =
        DefaultProfile("", id, name, "secret", 1234, name, "$name@example.com", 0, "Main Street 1", "Town", GList(), GList(), GList())

    @Test
    fun createsListsDeletesAndKeepsTheActiveProfile() {
        val sdk = SdkStart.sdk
        val profiles = sdk.userProfileHandler!!
        val anna = profile(1, "anna")
        val ben = profile(2, "ben")

        succeed { profiles.createProfile(anna, it) }
        succeed { profiles.createProfile(ben, it) }
        assertEquals(listOf(anna, ben), receive<GList<DefaultProfile>> { profiles.getProfileList(it) }.value)

        // the active profile is kept through the prefs: a new handler reads it back
        succeed { profiles.setActiveProfile(ben, it) }
        // A new handler over the same provider returns the very same object, so the active profile
        // is read from stored state, not from the first handler.
        assertSame(ben, receive<DefaultProfile> { DefaultProfilesHandler(sdk.dataProvider!!).getActiveProfile(it) })

        // Deleting anna leaves ben alone in the list.
        succeed { profiles.deleteProfile(anna, it) }
        assertEquals(listOf(ben), receive<GList<DefaultProfile>> { profiles.getProfileList(it) }.value)
    }
}
