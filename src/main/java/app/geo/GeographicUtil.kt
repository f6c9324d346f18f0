package app.geo

import config.AppConfig
import app.map2.CameraUpdates
import it.mivenia.android.mobileservices.maps.model.LatLng
import mapcore.SimpleVisibleArea
import mapmodel.MapBounds

class GeographicUtil(appConfig: Any?) {
    /**
     * Total is the sum of each polygon's area; an empty list gives 0.
     */
    fun computeArea(polygonsBounds: List<List<LatLng>>) = polygonsBounds.sumOf { bounds ->
        CameraUpdates.primary.computeArea(bounds)
    }

    /** The area of the part of the map on screen, in square metres. */
    fun calculateArea(visibleRegion: SimpleVisibleArea): Double = CameraUpdates.primary.computeArea(
        listOf(visibleRegion.nearLeft(), visibleRegion.nearRight(), visibleRegion.farRight(), visibleRegion.farLeft())
    )

    /** The area of the rectangle [bounds], in square metres. */
    fun calculateAreaOfLatLngBounds(bounds: MapBounds): Double {
        val sw = bounds.southWest
        val ne = bounds.northEast
        return CameraUpdates.primary.computeArea(
            listOf(LatLng(sw.latitude, sw.longitude), LatLng(sw.latitude, ne.longitude), LatLng(ne.latitude, ne.longitude), LatLng(ne.latitude, sw.longitude))
        )
    }
}
