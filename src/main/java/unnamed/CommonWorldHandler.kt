/*
 * Maps numeric scene-manager ids to new manager instances for the TV and mobile front ends, and
 * tracks the current playback state. getNewSceneManager compares the id against SceneId values in
 * turn and returns a fresh manager for the first match, falling back to TvDummySceneManager for
 * any id it does not list. SceneId derives most ids from TV_INTRO_SCENE_MANAGER, with each mobile
 * counterpart 100 above a TV id. playbackState holds one of the PlaybackState constants or null,
 * and isCurrentlyRecording compares it with RECORDING.
 */
package unnamed

import mobile.MobileChannelsListManager
import mobile.MobileHomeSceneManager
import mobile.MobileIntroSceneManager
import mobile.MobileLiveSceneManager
import mobile.MobilePlayerInfoSceneManager
import mobile.MobilePlayerSceneManager
import mobile.MobileTimelineSceneManager
import mobile.MobileVodDetailsSceneManager
import mobile.MobileVodSceneManager
import mobile.MobileZapBannerSceneManager

import tv.TvAppsSceneManager
import tv.TvChannelsListManager
import tv.TvContentListSceneManager
import tv.TvDummySceneManager
import tv.TvForYouSceneManager
import tv.TvGuideManager
import tv.TvHomeSceneManager
import tv.TvInfoBannerSceneManager
import tv.TvIntroSceneManager
import tv.TvLiveSceneManager
import tv.TvNotificationSceneManager
import tv.TvPlayerSceneManager
import tv.TvRecordingsSceneManager
import tv.TvSearchResultsSceneManager
import tv.TvSearchSceneManager
import tv.TvVodDetailsSceneManager
import tv.TvVodSceneManager
import tv.TvZapBannerSceneManager
import tv.VodPackSceneManager

import world.SceneManager
import world.WorldHandler

open class CommonWorldHandler : WorldHandler() {

    /**
     * Null until set; null or any value other than RECORDING makes isCurrentlyRecording return
     * false.
     */
    var playbackState: Int? = null

    /**
     * Every id in the ladder is distinct, so the order of the checks does not change which manager
     * is returned, and each call builds a new instance. Ids without a branch, such as
     * TV_GUIDE_FILTER_SCENE (8), get TvDummySceneManager.
     */
    override fun getNewSceneManager(sceneManagerId: Int): SceneManager {
        // Logs every requested id to standard output.
        println("############ SCENE MANAGER ID COMMON WORLD HANDLER $sceneManagerId")
        if (sceneManagerId == SceneId.TV_INTRO_SCENE_MANAGER) {
            return TvIntroSceneManager()
        }
        if (sceneManagerId == SceneId.MOBILE_INTRO_SCENE_MANAGER) {
            return MobileIntroSceneManager()
        }
        if (sceneManagerId == SceneId.TV_LIVE_SCENE_MANAGER) {
            return TvLiveSceneManager()
        }
        if (sceneManagerId == SceneId.MOBILE_LIVE_SCENE_MANAGER) {
            return MobileLiveSceneManager()
        }
        if (sceneManagerId == SceneId.TV_ZAP_BANNER_SCENE_MANAGER) {
            return TvZapBannerSceneManager()
        }
        if (sceneManagerId == SceneId.MOBILE_ZAP_BANNER_SCENE_MANAGER) {
            return MobileZapBannerSceneManager()
        }
        if (sceneManagerId == SceneId.TV_CHANNEL_LIST_SCENE_MANAGER) {
            return TvChannelsListManager()
        }
        if (sceneManagerId == SceneId.MOBILE_CHANNEL_LIST_SCENE_MANAGER) {
            return MobileChannelsListManager()
        }
        if (sceneManagerId == SceneId.TV_INFO_BANNER_SCENE_MANAGER) {
            return TvInfoBannerSceneManager()
        }
        if (sceneManagerId == SceneId.MOBILE_PLAYER_SCENE_MANAGER) {
            return MobilePlayerSceneManager()
        }
        if (sceneManagerId == SceneId.TV_HOME_SCENE_MANAGER) {
            return TvHomeSceneManager()
        }
        if (sceneManagerId == SceneId.MOBILE_HOME_SCENE_MANAGER) {
            return MobileHomeSceneManager()
        }
        if (sceneManagerId == SceneId.MOBILE_PLAYER_INFO_SCENE_MANAGER) {
            return MobilePlayerInfoSceneManager()
        }
        if (sceneManagerId == SceneId.TV_GUIDE_MANAGER) {
            return TvGuideManager()
        }
        if (sceneManagerId == SceneId.TV_VOD_SCENE_MANAGER) {
            return TvVodSceneManager()
        }
        if (sceneManagerId == SceneId.MOBILE_VOD_SCENE_MANAGER) {
            return MobileVodSceneManager()
        }
        if (sceneManagerId == SceneId.TV_PLAYER_SCENE_MANAGER) {
            return TvPlayerSceneManager()
        }
        if (sceneManagerId == SceneId.TV_VOD_DETAILS_SCENE_MANAGER) {
            return TvVodDetailsSceneManager()
        }
        if (sceneManagerId == SceneId.MOBILE_VOD_DETAILS_SCENE_MANAGER) {
            return MobileVodDetailsSceneManager()
        }
        if (sceneManagerId == SceneId.MOBILE_TIMELINE_SCENE) {
            return MobileTimelineSceneManager()
        }
        if (sceneManagerId == SceneId.TV_SEARCH_SCENE_MANAGER) {
            return TvSearchSceneManager()
        }
        if (sceneManagerId == SceneId.TV_NOTIFICATION_SCENE_MANAGER) {
            return TvNotificationSceneManager()
        }
        if (sceneManagerId == SceneId.TV_SEARCH_RESULTS_SCENE_MANAGER) {
            return TvSearchResultsSceneManager()
        }
        if (sceneManagerId == SceneId.TV_APPS_SCENE_MANAGER) {
            return TvAppsSceneManager()
        }
        if (sceneManagerId == SceneId.TV_FOR_YOU_MANAGER) {
            return TvForYouSceneManager()
        }
        if (sceneManagerId == SceneId.TV_RECORDINGS_MANAGER) {
            return TvRecordingsSceneManager()
        }
        if (sceneManagerId == SceneId.TV_VOD_PACK_SCENE_MANAGER ) {
            return VodPackSceneManager()
        }
        if (sceneManagerId == SceneId.TV_CONTENT_LIST_SCENE_MANAGER ) {
            return TvContentListSceneManager()
        }
        // Fallback for unknown ids, so the method always returns a manager.
        return TvDummySceneManager()
    }

    /**
     * Ids read by getNewSceneManager. With TV_INTRO_SCENE_MANAGER at 0, the chain gives TV ids 0
     * to 13 in the order intro, live, zap banner, channel list, info banner, home, guide, VOD,
     * guide filter, player, VOD details, search, search results, notification; the literal ids 14
     * to 18 follow.
     */
    object SceneId {

        val TV_APPS_SCENE_MANAGER = 14
        val TV_FOR_YOU_MANAGER = 15
        val TV_RECORDINGS_MANAGER = 16
        val TV_VOD_PACK_SCENE_MANAGER = 17
        val TV_CONTENT_LIST_SCENE_MANAGER = 18
        /**
         * The derived values below are computed once when SceneId initializes, in declaration
         * order, so they do not follow a later change to this property.
         */
        var TV_INTRO_SCENE_MANAGER: Int = 0
            private set
        val MOBILE_INTRO_SCENE_MANAGER: Int = TV_INTRO_SCENE_MANAGER + 100
        val TV_LIVE_SCENE_MANAGER: Int = TV_INTRO_SCENE_MANAGER + 1
        val MOBILE_LIVE_SCENE_MANAGER: Int = TV_LIVE_SCENE_MANAGER + 100
        val TV_ZAP_BANNER_SCENE_MANAGER: Int = TV_LIVE_SCENE_MANAGER + 1
        val MOBILE_ZAP_BANNER_SCENE_MANAGER: Int = TV_ZAP_BANNER_SCENE_MANAGER + 100
        val TV_CHANNEL_LIST_SCENE_MANAGER: Int = TV_ZAP_BANNER_SCENE_MANAGER + 1
        val MOBILE_CHANNEL_LIST_SCENE_MANAGER: Int = TV_CHANNEL_LIST_SCENE_MANAGER + 100
        val TV_INFO_BANNER_SCENE_MANAGER: Int = TV_CHANNEL_LIST_SCENE_MANAGER + 1
        /**
         * The mobile player id sits 100 above the info banner id: 4 + 100 = 104.
         */
        val MOBILE_PLAYER_SCENE_MANAGER: Int = TV_INFO_BANNER_SCENE_MANAGER + 100
        val TV_HOME_SCENE_MANAGER: Int = TV_INFO_BANNER_SCENE_MANAGER + 1
        val MOBILE_HOME_SCENE_MANAGER: Int = TV_HOME_SCENE_MANAGER + 100
        /**
         * Chained from the mobile home id rather than from a TV id: 105 + 1 = 106.
         */
        val MOBILE_PLAYER_INFO_SCENE_MANAGER: Int = MOBILE_HOME_SCENE_MANAGER + 1
        val TV_GUIDE_MANAGER: Int = TV_HOME_SCENE_MANAGER + 1
        val TV_VOD_SCENE_MANAGER: Int = TV_GUIDE_MANAGER + 1
        val MOBILE_VOD_SCENE_MANAGER: Int = TV_VOD_SCENE_MANAGER + 100
        val TV_GUIDE_FILTER_SCENE: Int = TV_VOD_SCENE_MANAGER + 1
        val TV_PLAYER_SCENE_MANAGER: Int = TV_GUIDE_FILTER_SCENE + 1
        val TV_VOD_DETAILS_SCENE_MANAGER: Int = TV_PLAYER_SCENE_MANAGER + 1
        val MOBILE_VOD_DETAILS_SCENE_MANAGER: Int = TV_VOD_DETAILS_SCENE_MANAGER + 100
        /**
         * MOBILE_VOD_DETAILS_SCENE_MANAGER is 10 + 100 = 110, so the timeline id is 111.
         */
        val MOBILE_TIMELINE_SCENE: Int = MOBILE_VOD_DETAILS_SCENE_MANAGER + 1
        val TV_SEARCH_SCENE_MANAGER: Int = TV_VOD_DETAILS_SCENE_MANAGER + 1
        val TV_SEARCH_RESULTS_SCENE_MANAGER: Int = TV_SEARCH_SCENE_MANAGER + 1
        val TV_NOTIFICATION_SCENE_MANAGER: Int = TV_SEARCH_RESULTS_SCENE_MANAGER + 1
    }

    open fun isCurrentlyRecording(): Boolean {
        return playbackState == RECORDING
    }

    /**
     * Values stored in playbackState.
     */
    companion object PlaybackState {

        const val PLAYBACK_LIVE = 0
        const val TIME_SHIFT = 1
        const val RECORDING = 2
        const val VOD = 3
        const val PVR_PLAYBACK = 4
    }
}
