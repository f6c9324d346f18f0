package strategy

import ch.hsr.geohash.BoundingBox
import app.geo.GeographicUtil
import app.geo.GeohashCoverage
import config.AppConfig
import it.mivenia.android.mobileservices.maps.model.LatLng
import maps.Viewport
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.search.data.entity.Search
import mapshapes.MarkersParams
import markers.MarkersResult
import paging.PagedAdsLoader

/** How the markers of a search are loaded for the part of the map on screen. */
interface SearchStrategy {

    /** The markers of [search] where the map stands ([params]); null when none are loaded. */
    suspend fun loadMarkers(search: Search, params: MarkersParams): MarkersResult?

    companion object {

        /**
         * The markers of [search] in the geohash tiles that cover the map of [params], at most
         * [pageSize] of them, through [loader]; null when the request fails.
         */
        suspend fun loadTiles(loader: PagedAdsLoader, search: Search, params: MarkersParams, pageSize: Int): MarkersResult? {
            val region = params.visibleRegion
            val corners = listOf(region.nearLeft, region.nearRight, region.farLeft, region.farRight)
            val box = BoundingBox(
                corners.minOf { it.latitude }, corners.maxOf { it.latitude },
                corners.minOf { it.longitude }, corners.maxOf { it.longitude },
            )
            // Precision 5, the coarsest at which the coverage gives tiles.
            val viewport = Viewport(LatLng(box.southLatitude, box.westLongitude), LatLng(box.northLatitude, box.eastLongitude), 5)
            val tiles = GeohashCoverage(viewport, false, GeographicUtil(AppConfig())).compute()
            val result = loader.loadMarkers(search, params.camera.zoom.toInt(), tiles)
            val markers = (result as? SuccessResult)?.data as? model.MarkersResult ?: return null
            return MarkersResult(markers.result.take(pageSize), markers.nextZoomLevel)
        }
    }
}
