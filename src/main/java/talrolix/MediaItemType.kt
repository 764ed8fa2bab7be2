package talrolix

/**
 * Media item types
 */
enum class MediaItemType {
    VIDEO,
    AUDIO,
    IMAGE
}
