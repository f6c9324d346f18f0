package app.map.params

import model.Marker

/**
 * The [markers] found by a markers search with the [totalResults] it reported, and whether the
 * zoom or the structural filters changed since the previous search, so the map redraws them all.
 */
data class MarkerSearchResult(
    val markers: List<Marker>,
    val totalResults: Float,
    val isZoomChanged: Boolean,
    val isStructuralFilterChanged: Boolean,
)
