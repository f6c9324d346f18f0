package app.mapsearch

import app.search.results.EmptyResults
import app.search.results.LoadingState2
import app.search.results.SearchResultsState
import circles.CircleShapes
import framing.Framing
import framing.PointsFraming
import mapconvert.LatLngConverter
import mapstate.MapMarkerModel
import mapui.MapUiState
import resultsmodel.SearchPolygonsState
import search.results2.CarouselState
import search.results2.Loaded
import search.results2.WithAds

/**
 * What the map search draws from the map of the results: nothing while that map waits for its
 * content, else [Loaded]. Markers flagged for a reload or outdated (their search or its location
 * changed) are not drawn again; the markers drawn before go whenever a set of markers comes, and
 * the camera frames the area of the search until fresh markers are there.
 */
internal fun MapUiState.toLoadingState(): LoadingState2? {
    if (this !is MapUiState.Content) return null
    val result = markers
    val isStale = result != null && (result.needsReload || result.isOutdated)
    val area = polygons
    return Loaded(
        zoomLevel = result?.nextZoomLevel?.toInt(),
        markers = if (isStale) null else result?.markers?.mapTo(ArrayList()) { marker ->
            MapMarkerModel(
                geoHash = marker.hash,
                latitude = marker.latitude,
                longitude = marker.longitude,
                count = marker.count,
                title = marker.averagePrice,
                isCluster = marker.isCluster,
                isClicked = marker.isSelected,
            )
        },
        // The area is drawn visible: the collector hands this flag to the polygon's visibility.
        polygonsSearchArea = area?.let { Loaded.SearchArea(it.circle, it.coordinates, true) },
        shouldClearPreviousMarkersDrawing = result != null,
        isCameraFramingOnSearchArea = result == null || isStale,
        searchAreaFraming = area?.framing(),
    )
}

/**
 * The points that frame the area: the corners of the square around its circle, or its polygons'
 * points; with neither (a metro search), the framing of the zones service's answer.
 */
private fun SearchPolygonsState.framing(): Framing? {
    val points = circle?.let { CircleShapes.boundsOf(it) }
        ?.let { listOf(LatLngConverter.fromGoogleLatLng(it.southwest), LatLngConverter.fromGoogleLatLng(it.northeast)) }
        ?: coordinates.flatten()
    return if (points.isEmpty()) framing else PointsFraming(points)
}

/** What the carousel of the map shows: the ads of its state, or none. */
internal fun CarouselState.toResultsState(): SearchResultsState =
    if (ads.isEmpty()) EmptyResults else WithAds(ArrayList(ads), hasOneAd)
