/*
 * Lifecycle callbacks for which Scene gives empty defaults; only its onDestroy does work, clearing
 * the view.
 */
package world

interface LifecycleListener {
    fun onCreate()
    fun onPause()
    fun onResume()
    fun onDestroy()
}
