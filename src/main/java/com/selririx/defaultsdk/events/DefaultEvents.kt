/*
 * Integer event codes, grouped by subject in steps of one hundred: loading in the 100s, network in
 * the 200s, and so on up to search results in the 1200s. Every code is distinct, so events can be
 * told apart by value alone.
 */
package com.selririx.defaultsdk.events

/**
 * App events for backend package
 *
 */

class DefaultEvents {
    companion object {
        const val CHANNELS_LOADED = 100
        const val EVENTS_LOADED = 101

        const val NETWORK_AVAILABILITY = 200
        const val NETWORK_AVAILABLE = 201
        const val NETWORK_UNAVAILABLE = 202

        const val GUIDE_FILTER_CHANGED = 300

        const val INTRO_VIDEO_FINISHED = 400

        const val PLAYBACK_SURFACE_CREATED = 500

        const val RESUME_PLAYBACK = 600

        const val REMOTE_CONTROLLER_PAIRED_EVENT = 700

        const val BLUETOOTH_SCAN_LIST_UPDATED_EVENT = 800
        const val CHANNEL_LIST_UPDATED_EVENT = 900

        const val AVAILABLE_NETWORKS_LIST_CHANGED_EVENT = 1000
        const val NETWORK_STATE_CHANGED_EVENT = 1100

        /**
         * The search group starts at 1201, so 1200 is unused.
         */
        const val SEARCH_VOD_ITEMS_RESULT = 1201
        const val SEARCH_CHANNELS_RESULT = 1202
        const val SEARCH_EVENTS_RESULT = 1203
    }
}
