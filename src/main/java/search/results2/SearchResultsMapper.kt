/*
 * Turns search data into UI states. One function maps the list state into a Loading, Success or
 * ResultsEmpty sheet state. The other builds a Loaded map state from polygon results, converting
 * each result item into a marker model and deciding framing and background polygons.
 */
package search.results2

private fun mapSearchResults(
    listState: ListState,
    appstoreState: AreaAgenciesState,
    isSearchLoaded: Boolean,
    userState: UserState,
    viewModel: SearchResultsViewModel,
): SheetMarker {
    // A null user counts as private, so the sync ad is shown unless the user is current and
    // registered.
    val isPrivate = !(userState.user?.isCurrentRegistered() == true)
    // Loading takes precedence over any ads already held, so stale items are hidden during a
    // reload.
    if (listState.isLoading) {
        return Loading
    } else if (listState.ads.isNotEmpty()) {
        val adItems = toAdListItems(
            viewModel = viewModel,
            ads = listState.ads.map { it.ad },
            userState = userState,
            isSearchLoaded = isSearchLoaded,
            pageIndexMap = listState.pageIndexMap,
        )

        // If the conversion yields no items, control falls through to ResultsEmpty just as it does
        // for an empty list.
        if (adItems.isNotEmpty()) {
            return Success(
                ads = adItems,
                areaAgencies = appstoreState.areaAgencies,
                totalResults = listState.totalSearchResultsCount.orZero(),
                isPushCountChanged = listState.isPushCountChanged,
                isSyncAdVisible = isPrivate
            )
        }
    }

    return ResultsEmpty
}

private fun mapPolygonsLoaded(
    polygonsResult: PolygonsResult?,
    polygonsSearchArea: PolygonsSearchAreaUiModel?,
    forceFraming: Boolean,
    framing: MarkerFraming?,
): MarkerState {
    val hasError = polygonsResult?.hasError ?: false
    val isTooAreaTooSmall = polygonsResult?.isTooAreaSmall ?: false
    // Background polygons appear whenever there is no search area, no result, an error, or an area
    // that is too small.
    val showBackgroundPolygons = polygonsSearchArea == null || hasError || isTooAreaTooSmall || polygonsResult == null

    val markers = polygonsResult?.items?.map {
        val markerText = it.markerText
        // A cluster value of 0 is a plain marker. Cluster 1 is a cluster marker that is always
        // long. Any marker whose text has 7 or more characters is also long.
        val isClusterMarker = it.cluster >= 1
        val isLongMarker = markerText?.length.orZero() >= 7 || it.cluster == 1

        MarkerUiModel(
            title = markerText,
            lat = it.latitude,
            lng = it.longitude,
            cluster = it.cluster,
            markerMinify = it.markerMinify,
            pro = it.pro,
            priceDecrease = it.priceDecrease,
            mapBestAd = it.mapBestAd,
            noMarker = false,
            openGestureDetector = false,
            isClusterMarker = isClusterMarker,
            isLongMarker = isLongMarker,
            progress = 0f
        )
    }

    // Fit the markers when there is no search area and a framed framing is requested.
    val fitMarkersBounds = polygonsSearchArea == null && framing is MarkerStateFramed

    // Markers and prices stay null when there is no result. Markers are framed when forcing is
    // asked for, or when a framed framing comes with no search area.
    return Loaded(
        polygons = polygonsSearchArea,
        markers = markers,
        framing = framing,
        prices = polygonsResult?.filterPrices,
        markersFraming = forceFraming || fitMarkersBounds,
        showBackgroundPolygons = showBackgroundPolygons,
    )
}
