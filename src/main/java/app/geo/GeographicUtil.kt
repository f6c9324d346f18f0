package app.geo

import config.AppConfig
import app.map2.CameraUpdates
import it.mivenia.android.mobileservices.maps.model.LatLng

class GeographicUtil(appConfig: AppConfig) {
    /**
     * Total is the sum of each polygon's area; an empty list gives 0.
     */
    fun computeArea(polygonsBounds: List<List<LatLng>>) = polygonsBounds.sumOf { bounds ->
        CameraUpdates.primary.computeArea(bounds)
    }
}
