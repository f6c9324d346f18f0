package strategy

import ch.hsr.geohash.BoundingBox
import ch.hsr.geohash.queries.GeoHashBoundingBoxQuery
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
            val tiles = GeoHashBoundingBoxQuery(box).searchHashes.map { it.toBase32() }
            val result = loader.loadMarkers(search, params.camera.zoom.toInt(), tiles)
            val markers = (result as? SuccessResult)?.data as? model.MarkersResult ?: return null
            return MarkersResult(markers.result.take(pageSize), markers.nextZoomLevel)
        }
    }
}
