/*
 * Snapshots a Maps SDK camera position into plain fields and converts its target to the app's
 * LatLng type.
 */
package app.map2

import latlng.LatLngConverter
import com.google.android.gms.maps.model.CameraPosition

class CameraState(position: CameraPosition) {
    val target = position.target.let(LatLngConverter::fromGoogleLatLng)
    val zoom = position.zoom
    val tilt = position.tilt
    val bearing = position.bearing
}
