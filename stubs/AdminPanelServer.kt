package stubs

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Stand-in for the admin panel server (not part of this project): serves the theme config
 * stubs/admin_panel_theme.json at the path that handlers.AdminPanelHandler reads, on this machine.
 */
object AdminPanelServer {
    const val THEME_PATH = "/config/projects/stage_demo/default_theme"

    // Starts on the given loopback port (0: a free one); the caller stops it
    fun start(port: Int = 0): HttpServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext(THEME_PATH) { exchange ->
            val body = File("stubs/admin_panel_theme.json").readBytes()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        return server
    }
}
