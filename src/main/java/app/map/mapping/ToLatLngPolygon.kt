package app.map.mapping

import app.map.params.MarkersSearchParams
import model.SearchRequest

/**
 * The request for the markers of these params: the search on the geohash tiles of the visible area.
 * When the structural filters changed, the listed ads belong to the previous search and are left
 * out.
 */
fun MarkersSearchParams.toLatLngPolygon(isStructuralFilterChanged: Boolean): SearchRequest =
    SearchRequest(search, zoom, tiles, if (isStructuralFilterChanged) emptyList() else ads)
