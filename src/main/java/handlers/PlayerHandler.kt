package handlers

import api.HandlerAPI
import api.PlayerAPI

import talrolix.AudioTrack
import talrolix.PlayableItem
import talrolix.PlaybackSurface
import talrolix.PlaybackSurfaceContainer
import talrolix.SubtitleTrack

import data_type.GList
import data_type.GLong

import handlers.handler_listeners.PlayerEventListener

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import utils.information_bus.InformationBus

class PlayerHandler<
        T : PlayableItem,
        V : PlaybackSurface<*>,
        W : PlaybackSurfaceContainer<*>,
        A : AudioTrack,
        S : SubtitleTrack> : HandlerAPI, PlayerAPI<T, V, W, A, S> {

    var eventListener: PlayerEventListener
    var activePlayableItem: T? = null
    var playbackWidth = -1
    var playbackHeight = -1

    init {
        eventListener = PlayerEventListener(this)
        InformationBus.registerEventListener(eventListener)
    }

    override fun setup() {
        TODO("Not yet implemented")
    }

    override fun dispose() {
        InformationBus.unregisterEventListener(eventListener)
    }

    override fun setPlaybackView(vararg views: V?) {
        TODO("Not yet implemented")
    }

    override fun setPlaybackViewContainer(vararg views: W?) {
        TODO("Not yet implemented")
    }

    override fun play(playableItem: PlayableItem, callback: AsyncReceiver) {
        TODO("Not yet implemented")
    }

    override fun stop(callback: AsyncReceiver) {
        TODO("Not yet implemented")
    }

    override fun pause(callback: AsyncReceiver) {
        TODO("Not yet implemented")
    }

    override fun resume(callback: AsyncReceiver) {
        TODO("Not yet implemented")
    }

    override fun seek(positionMs: GLong, isRelative: Boolean, callback: AsyncReceiver) {
        TODO("Not yet implemented")
    }

    override fun setSpeed(speed: Int, callback: AsyncReceiver) {
        TODO("Not yet implemented")
    }

    override fun getSpeed(callback: AsyncDataReceiver<Int>) {
        TODO("Not yet implemented")
    }

    override fun speedUp(callback: AsyncReceiver) {
        TODO("Not yet implemented")
    }

    override fun slowDown(callback: AsyncReceiver) {
        TODO("Not yet implemented")
    }

    override fun getDuration(callback: AsyncDataReceiver<GLong>) {
        TODO("Not yet implemented")
    }

    override fun getPosition(callback: AsyncDataReceiver<GLong>) {
        TODO("Not yet implemented")
    }

    override fun getPlayableItem(callback: AsyncDataReceiver<T>) {
        TODO("Not yet implemented")
    }

    override fun getState(callback: AsyncDataReceiver<Int>) {
        TODO("Not yet implemented")
    }

    override fun reset(callback: AsyncReceiver) {
        TODO("Not yet implemented")
    }

    override fun getAudioTracks(callback: AsyncDataReceiver<GList<AudioTrack>>) {
        TODO("Not yet implemented")
    }

    override fun getActiveAudioTrack(callback: AsyncDataReceiver<A>) {
        TODO("Not yet implemented")
    }

    override fun setActiveAudioTrack(track: A, callback: AsyncReceiver) {
        TODO("Not yet implemented")
    }

    override fun getSubtitleTracks(callback: AsyncDataReceiver<GList<SubtitleTrack>>) {
        TODO("Not yet implemented")
    }

    override fun getActiveSubtitleTrack(callback: AsyncDataReceiver<S>) {
        TODO("Not yet implemented")
    }

    override fun setActiveSubtitleTrack(track: S, callback: AsyncReceiver) {
        TODO("Not yet implemented")
    }

    override fun getVideoRepresentations(callback: AsyncDataReceiver<GList<Int>>) {
        TODO("Not yet implemented")
    }

    override fun getActiveVideoRepresentation(callback: AsyncDataReceiver<Int>) {
        TODO("Not yet implemented")
    }

    override fun setActiveVideoRepresentation(track: Int, callback: AsyncReceiver?) {
        TODO("Not yet implemented")
    }
}
