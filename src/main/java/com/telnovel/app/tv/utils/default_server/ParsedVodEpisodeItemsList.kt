/*
 * Serializable wrapper that reads the "episodes" field into items, which stays null when that
 * field is absent.
 */
package com.telnovel.app.tv.utils.default_server

import default_sdk.backend.server_data.ParsedVodEpisodeItem

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ParsedVodEpisodeItemsList {
    @SerialName("episodes")
    var items: List<ParsedVodEpisodeItem>? = null
}
