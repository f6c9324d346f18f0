package paging

import app.markers.MarkersRepository
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.search.data.entity.Search
import model.SearchRequest

/** Loads the markers of the ads of a search, tile by tile, from [markers]. */
class PagedAdsLoader(private val markers: MarkersRepository) {

    /** The markers of [search] in the geohash [tiles] at [zoom]: a SuccessResult of model.MarkersResult. */
    suspend fun loadMarkers(search: Search, zoom: Int, tiles: List<String>): DomainResult =
        markers.dataSource.getMarkers(SearchRequest(search, zoom, tiles, emptyList()))
}
