package pagedstrategy

import it.mivenia.android.search.data.entity.Search
import mapshapes.MarkersParams
import markers.MarkersResult
import paging.PagedAdsLoader
import strategy.SearchStrategy

/** Loads the markers of searches around a centre, at most [pageSize] for each part of the map. */
class PagedSearchStrategy(private val loader: PagedAdsLoader, private val pageSize: Int) : SearchStrategy {

    override suspend fun loadMarkers(search: Search, params: MarkersParams): MarkersResult? =
        SearchStrategy.loadTiles(loader, search, params, pageSize)
}
