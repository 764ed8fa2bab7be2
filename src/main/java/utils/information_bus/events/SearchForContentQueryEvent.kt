/*
 * Pairs a search string with the receiver for the list of content entities, in that order, as a
 * SEARCH_FOR_CONTENT_QUERY bus event.
 */
package utils.information_bus.events

import talrolix.ContentEntity
import data_type.GList
import listeners.AsyncDataReceiver
import utils.information_bus.Event

class SearchForContentQueryEvent(searchQuery : String, receiver: AsyncDataReceiver<GList<ContentEntity>>) : Event(Events.SEARCH_FOR_CONTENT_QUERY, searchQuery, receiver)
