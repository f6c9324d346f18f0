package toolkit

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/** Makes the moves of a map's camera. */
object ImageLoader {

    /** The move that shows all of [bounds], [padding] pixels inside the map's edges. */
    @JvmStatic
    fun boundsUpdate(bounds: LatLngBounds, padding: Int): CameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)

    /** The move that centres the map on [target] at [zoom]. */
    @JvmStatic
    fun zoomUpdate(target: LatLng, zoom: Float): CameraUpdate = CameraUpdateFactory.newLatLngZoom(target, zoom)
}
