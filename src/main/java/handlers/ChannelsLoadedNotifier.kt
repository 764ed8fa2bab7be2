package handlers

import kotlinx.coroutines.CoroutineScope

import utils.information_bus.InformationBus
import utils.information_bus.events.FinishedLoadingChannelsEvent

/**
 * A coroutine task that ignores its scope and only submits FinishedLoadingChannelsEvent.
 */
class ChannelsLoadedNotifier internal constructor() : suspend (CoroutineScope) -> Unit {

    // Tells the bus that the channel list is loaded
    override suspend fun invoke(scope: CoroutineScope) {
        InformationBus.submitEvent(FinishedLoadingChannelsEvent())
    }
}
