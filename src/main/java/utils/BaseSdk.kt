/*
 * Holds one SDK instance's optional feature handlers and runs their lifecycle. setup installs a
 * time handler and seeds the handler list. setDataProvider runs the pre-init hooks, then sets up
 * and asynchronously initializes the data provider, and runs the post-init hooks once the provider
 * reports DATA_LOADED. dispose stops callback forwarding, disposes the provider and every
 * registered handler, clears all handler references and disposes the InformationBus. The isRunning
 * flag is shared between dispose and the provider callback, so results that arrive late are
 * dropped; setDataProvider must run before dispose, because dispose dereferences the provider
 * without a check.
 */
package utils

import api.HandlerAPI

import talrolix.App
import talrolix.AudioTrack
import talrolix.FavoriteItem
import talrolix.Notification
import talrolix.PlayableItem
import talrolix.PlaybackSurface
import talrolix.PlaybackSurfaceContainer
import talrolix.PromoPackage
import talrolix.Recommended
import talrolix.Recording
import talrolix.ScheduledRecording
import talrolix.ScheduledReminder
import talrolix.SocialNetwork
import talrolix.SubscriptionPackage
import talrolix.SubtitleTrack
import talrolix.TvChannel
import talrolix.TvEvent
import talrolix.UserProfile
import talrolix.Vod
import talrolix.VodEpisode
import talrolix.VodSeason
import talrolix.VodSeries

import data_type.GList

import default_sdk.DefaultSdk

import handlers.AdminPanelHandler
import handlers.AppsHandler
import handlers.CategoryHandler
import handlers.ChannelsHandler
import handlers.DataProvider
import handlers.EpgHandler
import handlers.FavoritesHandler
import handlers.NotificationHandler
import handlers.PlatformHandler
import handlers.PlayerHandler
import handlers.PrefsHandler
import handlers.PvrHandler
import handlers.RecommendedHandler
import handlers.SchedulerHandler
import handlers.SearchHandler
import handlers.TimeHandler
import handlers.TimeshiftHandler
import handlers.TvHandler
import handlers.UserProfilesHandler
import handlers.VodHandler

import listeners.AsyncDataReceiver

import utils.information_bus.InformationBus
import utils.information_bus.events.PlatformPostInitDataProviderEvent
import utils.information_bus.events.PlatformPreInitDataProviderEvent

/**
 * The type parameters bind the handler fields together, so for example the EPG, PVR, scheduler and
 * search handlers all share the same channel type T and event type K.
 */
open class BaseSdk<
        T : TvChannel,
        K : TvEvent<T>,
        P : UserProfile<G, Q, U>,
        G : SocialNetwork,
        Q : PromoPackage<T, V, Z>,
        U : SubscriptionPackage<T, V, Z>,
        V : Vod,
        Z : VodSeries<N>,
        N : VodSeason<E>,
        E : VodEpisode,
        F : FavoriteItem,
        R : Recording<T, K, *>,
        S : ScheduledRecording<T, K>,
        L : ScheduledReminder<T, K>,
        W : App<*>,
        H : Recommended<Any>
> : HandlerAPI {
    /**
     * Cleared by dispose and set again by setDataProvider; the provider callback checks it so that
     * results arriving after dispose are not forwarded.
     */
    protected var isRunning: Boolean = true

    /**
     * Reset to false by dispose; nothing in this class sets it to true.
     */
    var isInitialized: Boolean = false
    /**
     * Optional; when set, it is called before the provider is set up and again after the provider
     * reports DATA_LOADED.
     */
    var listener: BaseSdkHandlerInjector? = null
    /**
     * After setup or registerExternalHandler this refers to the same list object as handlersList,
     * so clearing it in dispose empties handlersList too.
     */
    var registeredHandlers: GList<HandlerAPI>? = null
    /**
     * Assigned only through setDataProvider; dispose disposes it and sets it back to null.
     */
    var dataProvider: DataProvider<*>? = null
        private set

    val handlersList: GList<HandlerAPI> = GList()

    var platformHandler: PlatformHandler? = null
    var appsHandler: AppsHandler<W>? = null
    var prefsHandler: PrefsHandler? = null
    var tvHandler: TvHandler<T>? = null
    var channelsHandler: ChannelsHandler<T>? = null
    var userProfileHandler: UserProfilesHandler<T, K, P, G, Q, U, V, Z, N, E>? = null
    var playerHandler: PlayerHandler<PlayableItem, PlaybackSurface<*>, PlaybackSurfaceContainer<*>, AudioTrack, SubtitleTrack>? =
        null
    var epgHandler: EpgHandler<T, K>? = null
    var vodHandler: VodHandler<V, Z, N, E>? = null
    var timeHandler: TimeHandler? = null
    var pvrHandler: PvrHandler<T, K, R>? = null
    var timeshiftHandler: TimeshiftHandler<T>? = null
    var schedulerHandler: SchedulerHandler<T, K, S, L>? = null
    var recommendedHandler: RecommendedHandler<H>? = null
    var categoryHandler: CategoryHandler? = null
    var favoriteHandler: FavoritesHandler<F>? = null
    var searchHandler: SearchHandler<T, K, V, R, S, L>? = null
    var adminPanelHandler: AdminPanelHandler? = null
    var notificationHandler: NotificationHandler<Notification>? = null

    override fun setup() {
        if (timeHandler == null) {
            // Fall back to the shared default time handler
            TimeHandler.setup()
            // Uses the TimeHandler singleton itself, after its setup, so setCustomDate has a
            // handler even when none was assigned.
            timeHandler = TimeHandler
        }

        // Registers DefaultSdk's time handler so that dispose disposes it; the !! throws if
        // DefaultSdk has none set.
        handlersList.add(DefaultSdk.timeHandler!!)
        registeredHandlers = handlersList
    }

    override fun dispose() {
        // Cleared first so that a provider callback still in flight is dropped instead of reaching
        // the caller or starting post-init.
        isRunning = false
        // Throws if setDataProvider was never called, since the provider is dereferenced without a
        // null check.
        dataProvider!!.dispose()
        dataProvider = null
        // Every handler added by setup or registerExternalHandler is disposed before the fields
        // are nulled.
        for (i in registeredHandlers!!.value) {
            i.dispose()
        }

        platformHandler = null
        channelsHandler = null
        tvHandler = null
        userProfileHandler = null
        appsHandler = null
        prefsHandler = null
        vodHandler = null
        playerHandler = null
        epgHandler = null
        timeHandler = null
        pvrHandler = null
        timeshiftHandler = null
        schedulerHandler = null
        recommendedHandler = null
        categoryHandler = null
        favoriteHandler = null
        searchHandler = null
        adminPanelHandler = null
        notificationHandler = null
        dataProvider = null
        // Empties the shared list, so a later setup starts again with only the time handler in it.
        registeredHandlers!!.clear()
        isInitialized = false
        InformationBus.dispose()
    }

    fun setDataProvider(dataProvider: DataProvider<*>, callback: AsyncDataReceiver<Int>) {
        // Set back to true so that a provider set after dispose forwards its callbacks again.
        isRunning = true

        this.dataProvider = dataProvider
        // Pre-init hooks run before the provider's setup and init, so listeners act before any
        // data is loaded.
        preInitDataProvider()
        this.dataProvider!!.setup()
        // init reports asynchronously, and each event is forwarded only while isRunning holds. For
        // DATA_LOADED the caller's callback runs before the post-init hooks. For example, if
        // dispose runs before DATA_LOADED arrives, neither the callback nor postInitDataProvider
        // is called.
        this.dataProvider!!.init(object : AsyncDataReceiver<Int> {
            override fun onFailed(error: talrolix.Error?) {
                if (isRunning) callback.onFailed(error)
            }

            override fun onReceive(data: Int) {
                if (isRunning) {
                    callback.onReceive(data)
                    if (data == DataProvider.DataEvent.DATA_LOADED) postInitDataProvider()
                }
            }
        })
    }

    /**
     * Open so subclasses can add steps; the listener hook runs before the event is submitted to
     * the bus.
     */
    protected open fun preInitDataProvider() {
        if (listener != null) listener!!.onPreInitDataProviderHandlerInject()
        InformationBus.submitEvent(PlatformPreInitDataProviderEvent())
    }

    /**
     * Reached only from the init callback on DATA_LOADED, and only while isRunning holds.
     */
    protected open fun postInitDataProvider() {
        if (listener != null) listener!!.onPostInitDataProviderHandlerInject()
        InformationBus.submitEvent(PlatformPostInitDataProviderEvent())
    }

    /**
     * Handlers added here are disposed along with the built-in ones when dispose runs.
     */
    fun registerExternalHandler(handler: HandlerAPI) {
        handlersList.add(handler)
        registeredHandlers = handlersList
    }

    /**
     * Delegates to timeHandler and throws when that field is null, as it is after dispose.
     */
    fun setCustomDate(year: Int, month: Int, day: Int) {
        timeHandler!!.setCustomDate(year, month, day)
    }
}
