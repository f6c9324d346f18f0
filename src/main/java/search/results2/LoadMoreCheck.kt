/*
 * Decides whether polygons must be fetched: only for a non-center search by map with an empty
 * carousel, when that fetch is forced or the results exceed 1000.
 */
package search.results2

/**
 * Checks whether more polygons should be fetched for the current map viewport.
 */
private fun loadMoreCheck(
    viewModel: SearchResultsViewModel,
    polygonsSearchMapState: SearchPolygonsState?,
    scaffoldState: SearchStateModel,
    carouselState: CarouselState,
    listState: ListState,
): Boolean {
    // Missing, loading or disabled polygon state never triggers a fetch.
    if (polygonsSearchMapState == null) return false
    if (polygonsSearchMapState.isLoading) return false
    if (!polygonsSearchMapState.isEnabled) return false

    val isSearchCenter = scaffoldState.search.geoParams is SearchCenter
    if (!isSearchCenter && viewModel.pageSizeProvider.isSearchByMap()) {
        // For example, 1001 results make this true, but exactly 1000 do not.
        val preventFetchingPolygons = listState.totalSearchResultsCount.orZero() > 1000
        val hasNoAdsToDisplay = carouselState.ads.isEmpty()
        if ((polygonsSearchMapState.isForced or preventFetchingPolygons) && hasNoAdsToDisplay) {
            return true
        }
    }
    return false
}
