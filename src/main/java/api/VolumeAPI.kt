/*
 * Exposes volume and mute as read-only properties and changes them through separate setter and
 * step methods.
 */
package api

interface VolumeAPI {
    fun volumeUp()
    fun volumeDown()
    val volume: Int
    fun setVolume(volumeLevel: Int)
    val isMute: Boolean
    fun setMute(isMuted: Boolean)
}
