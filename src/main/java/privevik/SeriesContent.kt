/*
 * Pairs a nullable category name with a nullable list of series.
 */
package privevik

import data_type.GList
import default_sdk.entities.DefaultVodSeries

class SeriesContent(var categoryName: String?, var neonVodSeriesItems: GList<DefaultVodSeries>?)
