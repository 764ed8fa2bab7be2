/*
 * Holds the intro scene until three signals have all arrived, in any order: the app-initialized
 * bus event, the admin-panel-updated bus event and the end of the intro animation. Each signal
 * sets its flag and calls checkFlags, which, once all three are true, destroys this scene and
 * shows the live TV scene. Nothing here clears the flags, so a repeated signal after all three are
 * set runs the transition again.
 */
package tv

import talrolix.Error

import listeners.AsyncDataReceiver

import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonWorldHandler

import utils.information_bus.Event
import utils.information_bus.InformationBus
import utils.information_bus.events.Events
import utils.information_bus.events.CreateSceneRequestEvent

import world.Scene
import world.SceneData
import world.SceneManager

open class TvIntroSceneManager :
    CommonSceneManager(CommonWorldHandler.SceneId.TV_INTRO_SCENE_MANAGER), TvIntroSceneListener {
    var isAppInitalized:Boolean = false
    var isAdminPannelInitalized:Boolean = false
    var isIntroFinished:Boolean = false

    /**
     * Two independent checks, so the event type decides which flag is set; other types are handled
     * only by super.
     */
    override fun onEventReceived(event: Event?) {
        super.onEventReceived(event)
        // Throws if the event is null.
        if (event!!.type == Events.APP_INITIALIZED) {
            System.out.println("############ INTRO APP INIT")


            isAppInitalized =true
            checkFlags()
        }
        if (event.type == Events.ADMIN_PANEL_UPDATED) {
            System.out.println("########### INTRO ADMIN PANEL ")

            isAdminPannelInitalized = true
            checkFlags()
        }
    }


    /**
     * Requests the scene from the information bus and stores it when delivered; a failure is
     * ignored.
     */
    override fun createScene() {
        System.out.println("########### INTRO MANAGER CREATE SCENE "+this)
        InformationBus.submitEvent(
                CreateSceneRequestEvent(
                        this,
                        object : AsyncDataReceiver<Scene<*, *>> {
                            override fun onReceive(data: Scene<*, *>) {
                                System.out.println("######## RECEIVED INTRO SCENE OBJECT "+data)
                                scene = data
                            }

                            override fun onFailed(error: Error?) {
                            }
                        })
        )

    }

    /**
     * Nothing is loaded on initialization; progress depends only on the three signals.
     */
    override fun onSceneInitialized() {}
    /**
     * Returns true with no action, so back presses are swallowed while the intro is showing.
     */
    override fun onBackPressed(): Boolean {
        return true
    }



    fun checkFlags() {
        System.out.println("########### CHECK FLAGS")
        // All three are required; for example, if the animation ends first, only isIntroFinished
        // is true and nothing happens until both bus events arrive.
        if (isAppInitalized && isAdminPannelInitalized && isIntroFinished) {
            System.out.println("########### INTRO APP INITAILIZED ###################################")

            System.out.println("######### ")

            // Destroys this scene first, then asks the world handler to show the live scene with
            // SceneData built for that scene's id.
            CommonApplication.worldHandler.triggerAction(
                    id,
                    SceneManager.Action.DESTROY
            )

            System.out.println("########### INTRO DESTROY SCENE")

            CommonApplication.worldHandler.triggerActionWithData(
                    CommonWorldHandler.SceneId.TV_LIVE_SCENE_MANAGER,
                    SceneManager.Action.SHOW,
                    SceneData(
                            CommonWorldHandler.SceneId.TV_LIVE_SCENE_MANAGER,
                            -1,
                            false
                    )
                    )

            System.out.println("######### INTRO SHOW LIVE SCREEN")
        }
    }

    override fun getIsAdminPannelInitalized(): Boolean {
        return isAdminPannelInitalized
    }

    override fun getIsAppInitalized(): Boolean {
        return isAppInitalized
    }

    override fun getIsIntroFinished(): Boolean {
        return isIntroFinished
    }

    init {
        isScreenFlowSecured = false
        // Registered at construction, so bus events arriving before the scene exists still set
        // their flags.
        registerGenericEventListener(Events.ADMIN_PANEL_UPDATED)
        registerGenericEventListener(Events.APP_INITIALIZED)
    }

    /**
     * The third signal, called from the scene side; it can complete the set, like the two bus
     * events.
     */
    override fun onAnimationEnd() {
        System.out.println("############ INTRO APP FINISHED")


        isIntroFinished =true
        checkFlags()
    }

}
