/*
 * Generic apps handler over an App subtype, implementing the apps and handler contracts for
 * listing, searching and starting apps. appsList starts null; anyone can read it, but only this
 * class and its subclasses can set it.
 */
package handlers

import api.AppsAPI
import api.HandlerAPI
import talrolix.App
import data_type.GList
import listeners.AsyncDataReceiver

open class AppsHandler<W : App<*>> : HandlerAPI, AppsAPI<W> {

    var appsList: GList<W>? = null
        protected set

    override fun getApps(callback: AsyncDataReceiver<GList<W>>) {
        TODO("Not yet implemented")
    }

    override fun startApplication(application: W) {
        TODO("Not yet implemented")
    }

    override fun searchForApps(searchQuery: String?, callback: AsyncDataReceiver<GList<W>>) {
        TODO("Not yet implemented")
    }

    override fun setup() {
        TODO("Not yet implemented")
    }

    override fun dispose() {
        TODO("Not yet implemented")
    }
}
