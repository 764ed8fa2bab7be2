package handlers.handler_listeners

/**
 * Callback for log lines, property settings and logged exceptions, with every argument nullable.
 */
interface LogListener {
    fun onLog(logLevel: Int?, tag: String?, message: String?)
    fun onPropSet(key: String?, value: String?)
    fun onLogException(exception: Throwable?)
}
