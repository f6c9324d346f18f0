package app.map2

import com.google.android.gms.maps.Projection
import latlng.LatLngConverter
import mapcore.SimpleVisibleArea

/** The projection of a map, between the screen's pixels and the map's coordinates. */
class MapProjection(@JvmField val nativeProjection: Projection) {

    /** The part of the map that is on screen now, by its four corners. */
    fun visibleRegion(): SimpleVisibleArea {
        val region = nativeProjection.visibleRegion
        return SimpleVisibleArea().apply {
            nearLeft = LatLngConverter.fromGoogleLatLng(region.nearLeft)
            nearRight = LatLngConverter.fromGoogleLatLng(region.nearRight)
            farLeft = LatLngConverter.fromGoogleLatLng(region.farLeft)
            farRight = LatLngConverter.fromGoogleLatLng(region.farRight)
        }
    }
}
