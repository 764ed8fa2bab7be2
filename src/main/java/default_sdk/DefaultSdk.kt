/*
 * Fills every handler slot of the SDK with a default implementation, in two phases around the base
 * class's data-provider setup. preInitDataProvider marks the SDK running and prepares the time,
 * platform, prefs and player handlers before the base runs. postInitDataProvider lets the base run
 * first, then builds the handlers that read from dataProvider. A slot the caller already filled
 * keeps its handler and is only appended to handlersList. Initialization counts as finished only
 * when the category handler's asynchronous init succeeds, which also posts AppInitializedEvent.
 */
package default_sdk

import talrolix.App

import data_type.GString

import default_sdk.backend.DefaultDataProvider
import default_sdk.default_handlers.DefaultCategoryHandler
import default_sdk.default_handlers.DefaultChannelsHandler
import default_sdk.default_handlers.DefaultEpgHandler
import default_sdk.default_handlers.DefaultFavoritesHandler
import default_sdk.default_handlers.DefaultProfilesHandler
import default_sdk.default_handlers.DefaultPvrHandler
import default_sdk.default_handlers.DefaultRecommendedHandler
import default_sdk.default_handlers.DefaultSchedulerHandler
import default_sdk.default_handlers.DefaultSearchHandler
import default_sdk.default_handlers.DefaultTimeshiftHandler
import default_sdk.default_handlers.DefaultTvHandler
import default_sdk.default_handlers.DefaultVodHandler
import default_sdk.entities.DefaultFavoriteItem
import default_sdk.entities.DefaultProfile
import default_sdk.entities.DefaultPromoPackage
import default_sdk.entities.DefaultRecommended
import default_sdk.entities.DefaultRecording
import default_sdk.entities.DefaultScheduledRecording
import default_sdk.entities.DefaultScheduledReminder
import default_sdk.entities.DefaultSocialNetwork
import default_sdk.entities.DefaultSubscriptionPackage
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import default_sdk.entities.DefaultVod
import default_sdk.entities.DefaultVodEpisode
import default_sdk.entities.DefaultVodSeason
import default_sdk.entities.DefaultVodSeries

import handlers.AdminPanelHandler
import handlers.NotificationHandler
import handlers.PlayerHandler
import handlers.PrefsHandler
import handlers.TimeHandler

import listeners.AsyncReceiver

import utils.BaseSdk
import utils.information_bus.InformationBus
import utils.information_bus.events.AppInitializedEvent

/**
 * [BaseSdk] that installs the default handler for every handler slot that is not already set.
 */
object DefaultSdk : BaseSdk<DefaultTvChannel, DefaultTvEvent, DefaultProfile, DefaultSocialNetwork, DefaultPromoPackage, DefaultSubscriptionPackage, DefaultVod, DefaultVodSeries, DefaultVodSeason, DefaultVodEpisode, DefaultFavoriteItem, DefaultRecording, DefaultScheduledRecording, DefaultScheduledReminder, App<Any>, DefaultRecommended>() {
    /**
     * isRunning is set first because postInitDataProvider later checks it before creating the
     * category handler; a handler already in a slot is not set up again here.
     */
    override fun preInitDataProvider() {
        isRunning = true
        if (timeHandler == null) {
            TimeHandler.setup()
            timeHandler = TimeHandler
        }
        // timeHandler is appended whether it was preset or just created, so handlersList keeps the
        // order time, platform, prefs, player.
        handlersList.add(timeHandler!!)
        if (platformHandler == null) {
            // The data provider's platform handler answers the platform events (61-64)
            platformHandler = (dataProvider as DefaultDataProvider).platformHandler
            platformHandler!!.setup()
        }
        handlersList.add(platformHandler!!)
        if (prefsHandler == null) {
            prefsHandler = PrefsHandler()
            prefsHandler!!.setup()
        }
        handlersList.add(prefsHandler!!)
        if (playerHandler == null) {
            playerHandler = PlayerHandler()
            playerHandler!!.setup()
        }
        handlersList.add(playerHandler!!)

        // The base class runs only after these four slots are filled and listed.
        super.preInitDataProvider()
    }

    override fun postInitDataProvider() {
        // Only a previous successful category init sets isInitialized, so after a failed init a
        // later call runs the whole sequence again.
        if (isInitialized) {
            return
        }

        // The base runs before the handlers below, and each of them is built with dataProvider!!,
        // so a null provider at this point throws a NullPointerException.
        super.postInitDataProvider()
        // Each block follows the same pattern: create with the data provider only if the slot is
        // empty, call setup, then append, so handlersList follows the order of these blocks.
        if (tvHandler == null) {
            tvHandler = DefaultTvHandler(dataProvider!!)
            tvHandler!!.setup()
        }
        handlersList.add(tvHandler!!)

        if (channelsHandler == null) {
            channelsHandler = DefaultChannelsHandler(dataProvider!!)
            channelsHandler!!.setup()
        }
        handlersList.add(channelsHandler!!)

        if (epgHandler == null) {
            epgHandler = DefaultEpgHandler(dataProvider!!)
            epgHandler!!.setup()
        }
        handlersList.add(epgHandler!!)

        if (vodHandler == null) {
            vodHandler = DefaultVodHandler(dataProvider!!)
            vodHandler!!.setup()
        }
        handlersList.add(vodHandler!!)

        if (pvrHandler == null) {
            pvrHandler = DefaultPvrHandler(dataProvider!!)
            pvrHandler!!.setup()
        }
        handlersList.add(pvrHandler!!)

        if (userProfileHandler == null) {
            userProfileHandler = DefaultProfilesHandler(dataProvider!!)
            userProfileHandler!!.setup()
        }
        handlersList.add(userProfileHandler!!)

        if (timeshiftHandler == null) {
            timeshiftHandler = DefaultTimeshiftHandler(dataProvider!!)
            timeshiftHandler!!.setup()
        }
        handlersList.add(timeshiftHandler!!)

        if (schedulerHandler == null) {
            schedulerHandler = DefaultSchedulerHandler(dataProvider!!)
            schedulerHandler!!.setup()
        }
        handlersList.add(schedulerHandler!!)

        if (recommendedHandler == null) {
            recommendedHandler = DefaultRecommendedHandler(dataProvider!!)
            recommendedHandler!!.setup()
        }
        handlersList.add(recommendedHandler!!)

        if (favoriteHandler == null) {
            favoriteHandler = DefaultFavoritesHandler(dataProvider!!)
            favoriteHandler!!.setup()
        }
        handlersList.add(favoriteHandler!!)

        if (searchHandler == null) {
            searchHandler = DefaultSearchHandler(dataProvider!!)
            searchHandler!!.setup()
        }
        handlersList.add(searchHandler!!)

        if (notificationHandler == null) {
            notificationHandler = NotificationHandler()
            notificationHandler!!.setup()
        }
        handlersList.add(notificationHandler!!)

        // Unlike the others, the admin panel handler is set up but never appended to handlersList.
        if (adminPanelHandler == null) {
            // The server value from CommonApplication.adminPanelServer is wrapped in a GString
            // before it is passed to the handler.
            adminPanelHandler = AdminPanelHandler(GString(unnamed.CommonApplication.adminPanelServer))
            adminPanelHandler!!.setup()
        }

        // If isRunning is false, no category handler is created or initialized, so isInitialized
        // keeps its value and no AppInitializedEvent is posted.
        if (isRunning) {
            if (categoryHandler == null) {
                categoryHandler = DefaultCategoryHandler<DefaultTvChannel, DefaultTvEvent, DefaultVod, DefaultVodSeries>(dataProvider!!)
                categoryHandler!!.setup()
            }
            handlersList.add(categoryHandler!!)
            // init runs on every pass that reaches here, including when the category handler was
            // supplied by the caller.
            categoryHandler!!.init(object : AsyncReceiver {
                override fun onSuccess() {
                    // isInitialized is set before the event is submitted, so listeners of
                    // AppInitializedEvent already see the SDK as initialized.
                    isInitialized = true
                    InformationBus.submitEvent(AppInitializedEvent())
                }

                override fun onFailed(error: talrolix.Error?) {
                    // Leaving the flag false lets the guard at the top let a later call try the
                    // whole sequence again.
                    isInitialized = false
                }
            })
        }
        // This assignment does not wait for the category callback, so registeredHandlers is set
        // whatever the result of init.
        registeredHandlers = handlersList
    }
}
