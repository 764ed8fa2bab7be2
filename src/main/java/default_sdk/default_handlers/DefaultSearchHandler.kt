/*
 * Binds the search handler to the default channel, event, VOD, recording, scheduled recording and
 * reminder types, passing the data provider to the base class. Its setup and dispose hooks do
 * nothing, so any search behaviour is whatever the base class supplies.
 */
package default_sdk.default_handlers

import default_sdk.entities.DefaultRecording
import default_sdk.entities.DefaultScheduledRecording
import default_sdk.entities.DefaultScheduledReminder
import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent
import default_sdk.entities.DefaultVod

import handlers.DataProvider
import handlers.SearchHandler

open class DefaultSearchHandler(dataProvider: DataProvider<*>) : SearchHandler<DefaultTvChannel, DefaultTvEvent, DefaultVod, DefaultRecording, DefaultScheduledRecording, DefaultScheduledReminder>(dataProvider) {

    override fun setup() {

    }

    override fun dispose() {

    }
}
