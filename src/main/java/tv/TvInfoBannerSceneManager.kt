package tv

import talrolix.Error
import talrolix.TvChannel
import talrolix.TvEvent

import data_type.GList

import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent

import handlers.EpgHandler
import handlers.TvHandler

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonWorldHandler
import unnamed.GenericItem

import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent

import world.Scene

class TvInfoBannerSceneManager :
    CommonSceneManager(CommonWorldHandler.SceneId.TV_INFO_BANNER_SCENE_MANAGER),
    TvInfoBannerSceneListener {
    private var currentIndex = 0
    private var lastRequestedIndex = 0
    val eventsList: GList<DefaultTvEvent> = GList()
    private var genericItem: GenericItem? = null
    var channelsList: GList<DefaultTvChannel>? = null
    var activeChannel: DefaultTvChannel? = null
    override fun createScene() {
        InformationBus.submitEvent(
            CreateSceneRequestEvent(
                this,
                object : AsyncDataReceiver<Scene<*, *>> {
                    override fun onReceive(data: Scene<*, *>) {
                        scene = data
                    }

                    override fun onFailed(error: Error?) {
                    }
                })
        )
    }

    override fun onSceneInitialized() {
        val tvHandler: TvHandler<DefaultTvChannel> = CommonApplication.sdk.tvHandler!!
        tvHandler.getChannelListAsync(object : AsyncDataReceiver<GList<DefaultTvChannel>?> {
            override fun onReceive(data: GList<DefaultTvChannel>?) {
                channelsList = data
                val tvHandler: TvHandler<DefaultTvChannel> = CommonApplication.sdk.tvHandler!!
                tvHandler.getActiveChannel(object : AsyncDataReceiver<DefaultTvChannel> {
                    override fun onReceive(data: DefaultTvChannel) {
                        activeChannel = data
                        currentIndex = data.index
                        val activeChannel = data
                        val epgHandler: EpgHandler<DefaultTvChannel, DefaultTvEvent> = CommonApplication.sdk.epgHandler!!
                        epgHandler.getEventListByChannel(data, object : AsyncDataReceiver<GList<DefaultTvEvent>> {
                            override fun onReceive(data: GList<DefaultTvEvent>) {
                                eventsList.clear()
                                eventsList.addAll(data)
                                scene!!.refresh(eventsList)
                                scene!!.refresh(activeChannel)
                            }

                            override fun onFailed(error: Error?) {}
                        })
                    }

                    override fun onFailed(error: Error?) {}
                })
            }

            override fun onFailed(error: Error?) {
            }
        })
    }

    override fun onNextChannelEvents() {}
    override fun onPreviousChannelEvents() {}
    override fun onChannelUpPressed() {
        if (currentIndex == channelsList!!.value.size - 1) {
            currentIndex = 0
        } else {
            currentIndex++
        }
        onNextPreviousChannel(currentIndex)
    }

    override fun onChannelDownPressed() {
        if (currentIndex == 0) {
            currentIndex = channelsList!!.value.size - 1
        } else {
            currentIndex--
        }
        onNextPreviousChannel(currentIndex)
    }

    override fun requestCurrentPlayingChannel() {}
    override fun onDigitPressed(digit: Int) {}
    override fun onEventClick(genericItem: GenericItem?) {}
    override fun onEventLongClick(genericItem: GenericItem?) {}
    override fun isAlreadyScheduledRecording(
        tvEvent: TvEvent<*>?,
        callback: AsyncDataReceiver<*>?
    ) {
    }

    override fun isAlreadyScheduledReminder(tvEvent: TvEvent<*>?, callback: AsyncDataReceiver<*>?) {
    }

    override fun isFavoriteChannel(tvChannel: TvChannel?, callback: AsyncReceiver?) {}
    override fun isLockedChannel(tvChannel: TvChannel?, callback: AsyncReceiver?) {}
    override fun isMultipleSubtitlesChannel(tvChannel: TvChannel?, callback: AsyncReceiver?) {}
    override fun isMultipleAudioChannel(tvChannel: TvChannel?, callback: AsyncReceiver?) {}
    override fun requestActiveChannel(callback: AsyncDataReceiver<TvChannel>?) {}
    override fun onBackPressed(): Boolean {
        CommonApplication.worldHandler.triggerAction(
            id,
            6
        )
        return true
    }

    private fun onNextPreviousChannel(channelIndex: Int) {
        val tvChannel = channelsList!![channelIndex]
        val epgHandler: EpgHandler<DefaultTvChannel, DefaultTvEvent> = CommonApplication.sdk.epgHandler!!
        epgHandler.getEventListByChannel(tvChannel!!, object : AsyncDataReceiver<GList<DefaultTvEvent>> {
            override fun onReceive(data: GList<DefaultTvEvent>) {
                eventsList.clear()
                eventsList.addAll(data)
                scene!!.refresh(eventsList)
                scene!!.refresh(tvChannel)
            }

            override fun onFailed(error: Error?) {

            }
        })
    }

    init {
        isScreenFlowSecured = false
    }
}
