/*
 * Handles a click on the draw-on-map screen. Mode 0 stores true under the enable-drawing key in
 * the drawing view model's saved state. Any other mode turns the drawn points and the current
 * camera target and zoom into an area location, then asks the view model to navigate with it.
 */
package app.drawing

import android.view.View
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.domain.model.LocationBuilder
import maps.model.LatLngZoom
import app.main.events.BackWithLocation
import app.main.events.FiltersWithLocation
import app.parcel5.SearchDraw
import latlng.toAppLatLng

/**
 * Click listener that enables drawing (mode 0) or confirms the drawn area (any other mode)
 */
class MapClickListener(
    private val fragment: DrawOnMapFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> fragment.drawingViewModel.savedStateHandle[KEY_ENABLE_DRAWING] = true
            else -> {
                // Nothing happens when the map or its camera position is null, or when no points
                // exist. A null points value counts as empty.
                val cameraPosition = fragment.googleMap?.getCameraPosition()
                if (cameraPosition != null) {
                    val latLngZoom = LatLngZoom(cameraPosition.target.toAppLatLng(), cameraPosition.zoom)
                    val viewModel = fragment.drawingViewModel
                    // The location's name comes from a string resource of the fragment.
                    val name = fragment.getString(2131951785)
                    val points = viewModel.pointsFlow.value ?: emptyList()
                    if (points.isNotEmpty()) {
                        val location = LocationBuilder(name).apply {
                            type = Location.Type.AREA
                            this.points = points
                            source = SearchDraw
                        }.build()
                        // isForResult chooses between returning the location to the caller and
                        // opening the filters. ResultCollector handles both events.
                        if (viewModel.isForResult) {
                            viewModel.navigate(BackWithLocation(location, latLngZoom))
                        } else {
                            viewModel.navigate(FiltersWithLocation(location, latLngZoom))
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Key that mode 0 sets to true in savedStateHandle.
         */
        private const val KEY_ENABLE_DRAWING = "key_enable_drawing"
    }

}
