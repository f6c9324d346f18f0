package mapui

import mapshapes.MapShape
import markers.MarkersResult
import resultsmodel.SearchPolygonsState

/** What the map of the results shows: nothing yet, or the markers and the area of the search. */
sealed interface MapUiState {

    data object Loading : MapUiState

    data class Content(
        val markers: MarkersResult?,
        val polygons: SearchPolygonsState?,
        val shape: MapShape?,
    ) : MapUiState
}
