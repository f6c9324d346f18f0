package app.geo

import config.AppConfig
import geometry.AreaCalculator
import it.mivenia.android.mobileservices.maps.model.LatLng

class GeographicUtil(appConfig: AppConfig) {
    /**
     * Total is the sum of each polygon's area; an empty list gives 0.
     */
    fun computeArea(polygonsBounds: List<List<LatLng>>) = polygonsBounds.sumOf { bounds ->
        AreaCalculator.instance.computeArea(bounds)
    }
}
