/*
 * Tagged logger that registers itself with LogHandler when created and forwards each message at or
 * above its logLevel to every LogHandler listener. The shortcut methods map to LogLevel values,
 * while exceptions and properties bypass the level check.
 */
package talrolix

import handlers.LogHandler
import handlers.handler_listeners.LogListener

class LogModule(tag: String, logLevel: Int) {
    var logLevel: Int = logLevel
    var tag: String = tag

    /**
     * Because registration happens in init, constructing a LogModule is enough for LogHandler to
     * know about it.
     */
    init {
        LogHandler.registerLogModule(this)
    }

    fun log(level: Int, message: String?) {
        // Higher numbers are more severe: with logLevel G_WARN (4), w, e and a pass, while v, d
        // and i are dropped.
        if (level >= logLevel) {
            // The tag sent out is prefixed with LogHandler.appPrefix followed by " | ".
            handleLog(level, LogHandler.appPrefix + " | " + tag, message)
            for (listener in LogHandler.listeners.value) {
                listener.onLog(level, LogHandler.appPrefix + " | " + tag, message)
            }
        }
    }

    fun d(message: String?) {
        log(LogLevel.G_DEBUG, message)
    }

    fun e(message: String?) {
        log(LogLevel.G_ERROR, message)
    }

    fun i(message: String?) {
        log(LogLevel.G_INFO, message)
    }

    fun v(message: String?) {
        log(LogLevel.G_VERBOSE, message)
    }

    fun w(message: String?) {
        log(LogLevel.G_WARN, message)
    }

    fun a(message: String?) {
        log(LogLevel.G_ASSERT, message)
    }

    /**
     * Sent to every listener regardless of logLevel.
     */
    fun exception(exception: Throwable?) {
        handleException(exception)
        for (listener in LogHandler.listeners.value) {
            listener!!.onLogException(exception)
        }
    }

    fun setProp(key: String?, value: String?) {
        handleProp(key, value)
        for (listener in LogHandler.listeners.value) {
            listener!!.onPropSet(key, value)
        }
    }

    fun handleLog(@Suppress("UNUSED_PARAMETER") level: Int?,@Suppress("UNUSED_PARAMETER") tag: String?,@Suppress("UNUSED_PARAMETER") message: String?) {}

    fun handleProp(@Suppress("UNUSED_PARAMETER") key: String?,@Suppress("UNUSED_PARAMETER") value: String?) {}

    fun handleException(@Suppress("UNUSED_PARAMETER") exception: Throwable?) {}

    object LogLevel {
        const val G_VERBOSE: Int = 1
        const val G_DEBUG: Int = 2
        const val G_INFO: Int = 3
        const val G_WARN: Int = 4
        const val G_ERROR: Int = 5
        const val G_ASSERT: Int = 6
    }
}
