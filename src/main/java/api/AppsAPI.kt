/*
 * Lists, searches and launches applications of one type; list results arrive through non-null
 * callbacks.
 */
package api

import talrolix.App

import data_type.GList

import listeners.AsyncDataReceiver

interface AppsAPI<W: App<*>> {

    fun getApps(callback: AsyncDataReceiver<GList<W>>)
    fun startApplication(application: W)
    fun searchForApps(searchQuery: String?, callback: AsyncDataReceiver<GList<W>>)
}
