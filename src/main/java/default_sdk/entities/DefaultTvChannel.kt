/*
 * Extends the base TV channel with mutable flags and broadcast fields, and classifies the channel
 * by its numeric network id. Both methods parse networkId, treat BS2K and BS4K as their own groups
 * and fold the five ids in CCAS into one common group. Any other id, or an empty networkId, falls
 * outside every group.
 */
package default_sdk.entities

import talrolix.AudioTrack
import talrolix.SubtitleTrack
import talrolix.TvChannel
import data_type.GList

class DefaultTvChannel(
    id: Int,
    index: Int,
    name: String,
    logoImagePath: String?,
    channelUrl: String?,
    categoryIds: GList<Int>?,
    audioTracks: GList<AudioTrack>?,
    subtitleTracks: GList<SubtitleTrack>?,
    videoQuality: GList<Int>?,
    videoType: GList<Int>?,
    audioType: GList<Int>?
) :
    TvChannel(
        id,
        index,
        name,
        logoImagePath,
        channelUrl,
        categoryIds,
        audioTracks,
        subtitleTracks,
        videoQuality,
        videoType,
        audioType
    ) {
    var isFavorite = false
    var isLocked = false
    /**
     * An empty value means unset, and both methods check for it first. Any other value must parse
     * as Int, or toInt throws.
     */
    var networkId = ""
    var inputId: String? = null
    var serviceType: String? = null
    var serviceIndex = 0
    private val BS2K = 4
    private val BS4K = 11

    private val CCAS =
        intArrayOf(65534, 65533, 65530, 65529, 65527)


    ///  - @ja:BS/CS共通グループチャンネル。CCAS~をまとめたもの。
    private val C_GROUP_INDEX = 999
    /**
     * Holds BS2K, BS4K and the CCAS ids again. Keep it matching CCAS, or getNetworkGroupId rejects
     * ids that CCAS would group.
     */
    private val SUPPORTED_GROUPS =
        intArrayOf(BS2K, BS4K, 65534, 65533, 65530, 65529, 65527)
    /**
     * For example, "4" gives 4, "65530" gives C_GROUP_INDEX (999), and "7" or "" gives
     * Int.MAX_VALUE.
     */
    fun getNetworkGroupId(): Int {
        // This local shadows the property, so the property is read through this.
        var networkId = Int.MAX_VALUE
        if (this.networkId == "") return networkId
        var tempNetworkId = this.networkId.toInt()
        var supported = false
        for (i in SUPPORTED_GROUPS.indices) {
            if (tempNetworkId == SUPPORTED_GROUPS[i]) {
                supported = true
                break
            }
        }

        //サポート外のグルーピングをはじく
        if (!supported) return Int.MAX_VALUE

        //共通グループの処理
        for (i in CCAS.indices) if (tempNetworkId == CCAS.get(i)) return C_GROUP_INDEX

        return this.networkId.toInt()
    }

    /**
     * For example, "11" gives "BS4K" and "65527" gives "C". An empty networkId becomes
     * Int.MAX_VALUE, matches nothing and gives an empty tag.
     */
    fun getNetworkIdTag(): String? {
        val tempNetworkId = if (networkId == "") Int.MAX_VALUE else networkId.toInt()
        if (tempNetworkId == BS2K) return "BS" else if (tempNetworkId == BS4K) return "BS4K"

        //共通グループの処理
        for (i in CCAS.indices) if (tempNetworkId == CCAS.get(i)) return "C"
        return ""
    }
}
