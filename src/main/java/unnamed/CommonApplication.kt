/*
 * Singleton that holds the world handler, SDK, platform handler and configuration shared across
 * the application. setupSdk prepares the SDK, applies the offline date, stores the platform
 * handler, forwards the SDK's injection hooks to the optional sdkListener, and installs a data
 * provider. setupWorld sets up the world handler and shows the intro scene for TV or mobile. Key
 * events go straight to the world handler.
 */
package unnamed

import talrolix.Error

import default_sdk.DefaultSdk
import default_sdk.backend.DefaultDataProvider
import default_sdk.backend.DefaultEntityBuilder

import handlers.PlatformHandler

import listeners.AsyncDataReceiver

import utils.BaseSdkHandlerInjector

import world.SceneManager

object CommonApplication {
    var worldHandler: CommonWorldHandler = CommonWorldHandler()
    var sdk = DefaultSdk
    var platformHandler: PlatformHandler? = null

    /**
     * Optional; while it is null, the forwarded hooks do nothing.
     */
    var sdkListener : BaseSdkHandlerInjector? = null

    //region Configuration properties
    var offlineDay = 12
    /**
     * setupSdk passes these three values to setCustomDate in year, month, day order, so any change
     * must come before that call.
     */
    var offlineMonth = 10
    var offlineYear = 2018
    // Address of the admin panel server (theme config); on this machine
    var adminPanelServer = "http://127.0.0.1:8090"
    //endregion

    //region Application utils
    var commonUtils: CommonUtils? = null
    //endregion

    object AppType {
        val TV = 0
        val MOBILE = 1
    }

    /**
     * Runs on first access to the object, so commonUtils is set before any member is used.
     */
    init {
        commonUtils = CommonUtils()
    }

    fun dispatchKey(keyCode: Int, event: Any?): Boolean {
        return worldHandler.dispatchKeyEvent(keyCode, event)
    }

    /**
     * Every appType other than AppType.TV, including unknown values, shows the mobile intro.
     */
    open fun setupWorld(appType: Int) {
        worldHandler.setup()
        if (appType == AppType.TV) {
            worldHandler.triggerAction(CommonWorldHandler.SceneId.TV_INTRO_SCENE_MANAGER, SceneManager.Action.SHOW)
        } else {
            worldHandler.triggerAction(CommonWorldHandler.SceneId.MOBILE_INTRO_SCENE_MANAGER, SceneManager.Action.SHOW)
        }
    }

    fun setupSdk(platformHandler: PlatformHandler) {
        sdk.setup()
        sdk.setCustomDate(offlineYear, offlineMonth, offlineDay)
        this.platformHandler = platformHandler

        // sdkListener is looked up on each hook call, so setting or replacing it after setup still
        // takes effect.
        sdk.listener = object : BaseSdkHandlerInjector {
            override fun onPreInitDataProviderHandlerInject() {
                sdkListener?.onPreInitDataProviderHandlerInject()
            }

            override fun onPostInitDataProviderHandlerInject() {
                sdkListener?.onPostInitDataProviderHandlerInject()
            }

        }

        // The data provider uses the platform handler passed to this call, not one stored earlier.
        val dataProvider = DefaultDataProvider(DefaultEntityBuilder(), platformHandler)
        sdk.setDataProvider(dataProvider, object : AsyncDataReceiver<Int> {
            override fun onReceive(data: Int) {
                //SUCCESS
            }

            override fun onFailed(error: Error?) {
            }

        })
    }


}
