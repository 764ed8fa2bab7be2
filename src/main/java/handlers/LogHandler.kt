/*
 * Acts as a process-wide singleton registry that holds the application prefix plus two lists, one
 * of registered log modules and one of log listeners. Each register call appends to its list.
 */
package handlers

import talrolix.LogModule
import data_type.GList
import handlers.handler_listeners.LogListener

object LogHandler {

    var appPrefix: String = "GuiDE Framework"
    private val logModules: GList<Any> = GList<Any>()
    val listeners: GList<LogListener> = GList<LogListener>()

    private fun LogHandler(){
    }

    fun <T> registerLogModule(logModule: T) where T: LogModule {
        logModules.add(logModule)
    }

    fun registerListener(listener: LogListener){
        listeners.add(listener)
    }

}
