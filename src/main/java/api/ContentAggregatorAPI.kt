/*
 * Aggregates content from registered sources, with each source type bound to the entity type it
 * yields. Source and content queries each come as a blocking form and as an Async form with a
 * receiver. Sources are addressed by id or by index, and content by source id or by search query.
 */
package api

import talrolix.ContentEntity
import talrolix.ContentSource

import data_type.GList

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

interface ContentAggregatorAPI<S: ContentSource<C>, C: ContentEntity> {
    fun registerContentSourceAsync(contentSource: S, receiver: AsyncReceiver?)
    fun registerContentSource(contentSource: S): Boolean
    fun unregisterContentSourceAsync(contentSource: S, receiver: AsyncReceiver?)
    fun unregisterContentSource(contentSource: S): Boolean

    fun getSourcesAsync(receiver: AsyncDataReceiver<GList<S>>)
    fun getSources(): GList<S>?
    fun getSourceCountAsync(receiver: AsyncDataReceiver<Int>)
    fun getSourceCount(): Int
    fun getSourceByIdAsync(id: Int, receiver: AsyncDataReceiver<S>)
    fun getSourceById(id: Int): S?
    fun getSourceByIndexAsync(index: Int, receiver: AsyncDataReceiver<S>)
    fun getSourceByIndex(index: Int): S?

    fun getContentForSourceAsync(contentSourceId: Int, receiver: AsyncDataReceiver<GList<ContentEntity>>)
    fun getContentForSource(contentSourceId: Int): GList<C>?
    fun searchForContentAsync(query: String?, receiver: AsyncDataReceiver<GList<ContentEntity>>)
    fun searchForContent(query: String?): GList<C>?
    fun searchForContentByContentSourceAsync(contentSourceId: Int, query: String?, receiver: AsyncDataReceiver<GList<ContentEntity>>)
    fun searchForContentByContentSource(contentSourceId: Int, query: String?): GList<ContentEntity>?

    // TODO: Implement getting install package name for entity
    fun getSourcesWithContent(content: C): GList<S>?
    fun getSourcePackageNameForEntity(entity: C): String?
}
