package geomapper

import app.map2.LatLngBoundsArea
import com.google.android.gms.maps.model.LatLngBounds
import latlng.LatLngConverter

/** Turns the map's shapes and bounds into the app's geographic areas. */
object MapGeoMapper {

    /** The area that [bounds] covers, by its south-west and north-east corners. */
    @JvmStatic
    fun toBoundsArea(bounds: LatLngBounds): LatLngBoundsArea =
        LatLngBoundsArea(
            LatLngConverter.fromGoogleLatLng(bounds.southwest),
            LatLngConverter.fromGoogleLatLng(bounds.northeast),
        )
}
