package app.map2

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Marker clicks on the maps that only show drawn map objects. The click is taken here, so the Maps
 * SDK opens no info window and no map toolbar; the camera centers on the marker, at once on a
 * MapObjectView (kind 0) and animated on the other maps.
 */
class MapEventCallback(private val map: GoogleMap, private val kind: Int) : GoogleMap.OnMarkerClickListener {

    override fun onMarkerClick(marker: Marker): Boolean {
        val update = CameraUpdateFactory.newLatLng(marker.position)
        if (kind == 0) map.moveCamera(update) else map.animateCamera(update)
        return true
    }
}
