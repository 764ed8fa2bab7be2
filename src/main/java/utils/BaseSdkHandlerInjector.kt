/*
 * Hooks that BaseSdk calls before provider setup and after DATA_LOADED.
 */
package utils

interface BaseSdkHandlerInjector {

    fun onPreInitDataProviderHandlerInject()

    fun onPostInitDataProviderHandlerInject()
}
