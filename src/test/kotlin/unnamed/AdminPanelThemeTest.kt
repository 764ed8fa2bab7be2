/*
 * Starts the TV app through TestHost and checks that the admin panel handler answers colours,
 * fonts, company name and logo URL from the locally served theme config, directly and through
 * getConfigResource. It then checks that a handler aimed at a port with nothing listening reports
 * a failure to its receiver.
 */
package unnamed

import data_type.GMap
import data_type.GString
import handlers.AdminPanelHandler
import listeners.AsyncDataReceiver
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Test
import talrolix.Error

class AdminPanelThemeTest {
    @Test
    fun themeIsAnsweredFromTheServedConfigAndAnUnreachableServerFails() {
        TestHost.start(CommonApplication.AppType.TV)
        // Event 67 must have been recorded exactly once during start, so a repeat fails too.
        assertEquals(1, TestHost.events.count { it == 67 })
        val adminPanel = CommonApplication.sdk.adminPanelHandler!!
        assertEquals(GString("#1E88E5"), adminPanel.getColor(GString("primary")))
        assertEquals(GString("#FFFFFF"), adminPanel.getConfigResource(AdminPanelHandler.ResourceType.COLOR, GString("text")))
        assertEquals(GString("Roboto-Bold.ttf"), adminPanel.getFont(GString("title")))
        assertEquals(GString("Roboto-Regular.ttf"), adminPanel.getConfigResource(AdminPanelHandler.ResourceType.FONT, GString("body")))
        assertEquals(GString("Selririx TV"), adminPanel.getCompanyName())
        assertEquals(GString("http://127.0.0.1/storage/selririx_logo.png"), adminPanel.getCompanyLogoUrl())

        // Checked right after the call with no wait, so the test needs onFailed to have run before
        // getConfigData returns.
        var failure: Error? = null
        AdminPanelHandler(GString("http://127.0.0.1:1")).getConfigData(adminPanel.urlPath, object : AsyncDataReceiver<GMap<GString, Any>> {
            override fun onReceive(data: GMap<GString, Any>) {}

            override fun onFailed(error: Error?) {
                failure = error
            }
        })
        assertNotNull(failure)
    }
}
