package strategy

import extensions.toLatLngList
import geometry.PolygonAreaCalculator
import it.mivenia.android.search.data.entity.Search
import mapshapes.MarkersParams
import markers.MarkersResult
import paging.PagedAdsLoader

/**
 * Loads the markers of searches of an area: none while the map shows more than [MAX_AREA] square
 * meters (measured by [calculator]), at most [pageSize] otherwise.
 */
class AreaSearchStrategy(
    private val calculator: PolygonAreaCalculator,
    private val loader: PagedAdsLoader,
    private val pageSize: Int,
) : SearchStrategy {

    override suspend fun loadMarkers(search: Search, params: MarkersParams): MarkersResult? {
        val visibleArea = calculator.area(listOf(params.visibleRegion.toLatLngList()))
        if (visibleArea > MAX_AREA) return null
        return SearchStrategy.loadTiles(loader, search, params, pageSize)
    }

    companion object {
        /** 1000 km², beyond which an area holds too many ads to show them as markers. */
        private const val MAX_AREA = 1_000_000_000.0
    }
}
