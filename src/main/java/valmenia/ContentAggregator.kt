/*
 * Base aggregator over ContentSource subclasses, keeping its sources in a map keyed by Int.
 */
package valmenia

import api.ContentAggregatorAPI

import talrolix.ContentEntity
import talrolix.ContentSource

import data_type.GMap

abstract class ContentAggregator<S: ContentSource<C>, C : ContentEntity> : ContentAggregatorAPI<S, C>{

    protected var sourceList: GMap<Int, S> = GMap()

}
