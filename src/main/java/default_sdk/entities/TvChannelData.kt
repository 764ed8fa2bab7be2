/*
 * Pairs a channel with an optional event, plus two flags for image and logo loading that both
 * start false.
 */
package default_sdk.entities

class TvChannelData(tvChannel: DefaultTvChannel, tvEvent: DefaultTvEvent?) {
    var isImageLoaded = false
    var isChannelLogoLoaded = false
    var tvChannel: DefaultTvChannel
    var tvEvent: DefaultTvEvent?

    init {
        this.tvChannel = tvChannel
        this.tvEvent = tvEvent
    }
}
